// Stand-in for the host IDE's API.
package com.intellij.lang.javascript.psi.impl

import com.intellij.lang.ASTNode
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

class JSCallExpressionImpl(val methodName: String, vararg arguments: PsiElement) : PsiElement(null, *arguments) {
  val arguments: List<PsiElement> get() = children
}

class JSPropertyImpl(val name: String, value: PsiElement) : PsiElement(null, value)

object JSChangeUtil {
  /**
   * Unlike the real JSChangeUtil, this stub leaves text unparsed.
   */
  @JvmStatic fun createStatementFromText(project: Project, text: String, dialect: Any?, ignoreErrors: Boolean): ASTNode? =
    if (text.isBlank()) null else PsiElement(text).node
}
