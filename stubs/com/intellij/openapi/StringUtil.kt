// Stand-in for the host IDE's API.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

  @JvmStatic fun notNullize(s: String?): String = s ?: ""

  @JvmStatic fun isChar(s: CharSequence, index: Int, c: Char): Boolean = index in s.indices && s[index] == c
}
