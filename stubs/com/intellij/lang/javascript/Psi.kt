// Stand-in for the host IDE's API.
package com.intellij.lang.javascript.psi

import com.intellij.lang.javascript.psi.impl.JSPropertyImpl
import com.intellij.psi.PsiElement

enum class JSLiteralExpressionKind { QUOTED, TEMPLATE_NO_ARGS, OTHER }

class JSLiteralExpression(text: String) : PsiElement(text) {
  fun getSignificantValue(): String = text

  fun isQuotedLiteral(): Boolean = text.startsWith("'") || text.startsWith("\"")

  fun getExpressionKind(computeExact: Boolean): JSLiteralExpressionKind = when {
    isQuotedLiteral() -> JSLiteralExpressionKind.QUOTED
    text.startsWith("`") && "\${" !in text -> JSLiteralExpressionKind.TEMPLATE_NO_ARGS
    else -> JSLiteralExpressionKind.OTHER
  }
}

class JSObjectLiteralExpression(vararg properties: JSPropertyImpl) : PsiElement(null, *properties) {
  fun findProperty(name: String): PsiElement? = children.firstOrNull { (it as JSPropertyImpl).name == name }
}

open class JSPsiElementBase(val name: String) : PsiElement()
