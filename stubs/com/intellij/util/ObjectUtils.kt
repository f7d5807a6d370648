// Stand-in for the host IDE's API.
package com.intellij.util

object ObjectUtils {
  @JvmStatic fun <T> tryCast(obj: Any?, cls: Class<T>): T? = if (cls.isInstance(obj)) cls.cast(obj) else null
}

class ProcessingContext
