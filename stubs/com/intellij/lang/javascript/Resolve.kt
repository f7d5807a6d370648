// Stand-in for the host IDE's API.
package com.intellij.lang.javascript.psi.resolve

import com.intellij.lang.javascript.psi.JSPsiElementBase
import com.intellij.lang.javascript.psi.impl.JSCallExpressionImpl
import com.intellij.lang.javascript.psi.stubs.JSImplicitElement
import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope

/** Gives the implicit elements of a call expression, as the host's index asks it. */
abstract class FrameworkIndexingHandler {
  abstract fun processCallExpression(callExpression: JSCallExpressionImpl): List<JSImplicitElement>
}

/** Asks the registered framework handlers about each call expression of the scope's files. */
class JSClassResolver {
  /**
   * Walks every project file on each call, unlike the IDE's index lookup.
   */
  fun findElementsByNameIncludingImplicit(name: String, scope: GlobalSearchScope): Collection<JSPsiElementBase> {
    val handlers = scope.project.getExtensions(FrameworkIndexingHandler::class.java)
    return scope.project.files.flatMap(::descendants).filterIsInstance<JSCallExpressionImpl>()
      .flatMap { call -> handlers.flatMap { it.processCallExpression(call) } }.filter { it.name == name }
  }

  private fun descendants(element: PsiElement): List<PsiElement> = listOf(element) + element.children.flatMap(::descendants)

  companion object {
    @JvmStatic fun getInstance() = JSClassResolver()
  }
}
