// Stand-in for the host IDE's API.
package com.intellij.psi.util

import com.intellij.openapi.project.Project

fun interface CachedValue<T> {
  fun getValue(): T
}

fun interface CachedValueProvider<T> {
  fun compute(): Result<T>

  class Result<T>(val value: T) {
    companion object {
      /**
       * dependencies are ignored here, unlike IntelliJ, which tracks them.
       */
      @JvmStatic fun <T> create(value: T, dependencies: Collection<*>) = Result(value)
    }
  }
}

/** Its cached values simply compute again each time. */
class CachedValuesManager {
  fun <T> createCachedValue(provider: CachedValueProvider<T>) = CachedValue { provider.compute().value }

  companion object {
    @JvmStatic fun getManager(project: Project) = CachedValuesManager()
  }
}

object PsiModificationTracker {
  @JvmField val MODIFICATION_COUNT = Any()
}
