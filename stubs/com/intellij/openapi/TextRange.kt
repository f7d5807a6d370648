// Stand-in for the host IDE's API.
package com.intellij.openapi.util

/**
 * Unlike the IDE's TextRange, this stub lets start exceed end.
 */
class TextRange(val startOffset: Int, val endOffset: Int) {
  val length: Int get() = endOffset - startOffset

  fun substring(s: String): String = s.substring(startOffset, endOffset)

  companion object {
    @JvmStatic fun create(startOffset: Int, endOffset: Int) = TextRange(startOffset, endOffset)
  }
}
