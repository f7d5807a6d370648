// Stand-in for the host IDE's API.
package com.intellij.psi.impl.source.resolve

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiReference

/** Resolves each time, caching nothing. */
class ResolveCache {
  fun interface AbstractResolver<R, T> {
    fun resolve(ref: R, incompleteCode: Boolean): T?
  }

  /**
   * needToPreventRecursion is ignored in this stub, so recursive resolves are not stopped.
   */
  fun <R : PsiReference, T> resolveWithCaching(ref: R, resolver: AbstractResolver<R, T>, needToPreventRecursion: Boolean,
                                               incompleteCode: Boolean): T? = resolver.resolve(ref, incompleteCode)

  companion object {
    @JvmStatic fun getInstance(project: Project) = ResolveCache()
  }
}
