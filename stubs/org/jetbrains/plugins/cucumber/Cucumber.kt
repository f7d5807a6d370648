// Stand-in for the host IDE's API.
package org.jetbrains.plugins.cucumber

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPsiElementPointer
import org.jetbrains.plugins.cucumber.psi.GherkinStep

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

data class BDDFrameworkType(val fileType: FileType, val name: String)

interface StepDefinitionCreator {
  fun createStepDefinitionContainer(directory: PsiDirectory, name: String): PsiFile

  fun createStepDefinition(step: GherkinStep, file: PsiFile): Boolean

  fun getDefaultStepFileName(step: GherkinStep): String
}

/** The support of one language's step files, as plugin.xml registers it. */
interface StepFileExtension {
  fun getStepFileType(): BDDFrameworkType

  fun isStepLikeFile(child: PsiElement, parent: PsiElement): Boolean

  fun getStepDefinitionCreator(): StepDefinitionCreator
}
