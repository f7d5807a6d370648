// Stand-in for the host IDE's API.
package org.jetbrains.plugins.cucumber

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

object CucumberUtil {
  /** The standard Cucumber expression parameter types, name to regexp; "" is the anonymous one. */
  @JvmField val STANDARD_PARAMETER_TYPES = mapOf(
    "int" to """-?\d+""", "float" to """-?\d*\.?\d+""", "word" to """[^\s]+""",
    "string" to """"([^"\]*(\.[^"\]*)*)"|'([^'\]*(\.[^'\]*)*)'""", "" to "(.*)")

  /** Hands each {...} range of the expression, braces included, to the processor until it returns false. */
  @JvmStatic fun processParameterTypesInCucumberExpression(text: String, processor: (TextRange) -> Boolean) {
    for (match in Regex("""\{[^{}]*}""").findAll(text)) if (!processor(TextRange(match.range.first, match.range.last + 1))) return
  }
}

class MapParameterTypeManager(private val values: Map<String, String>,
                              private val declarations: Map<String, SmartPsiElementPointer<PsiElement>> = emptyMap()) {
  fun getParameterTypeValue(name: String): String? = values[name]

  fun getParameterTypeDeclaration(name: String): PsiElement? = declarations[name]?.element

  companion object {
    @JvmField val DEFAULT = MapParameterTypeManager(CucumberUtil.STANDARD_PARAMETER_TYPES)
  }
}
