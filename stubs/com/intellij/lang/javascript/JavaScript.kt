// Stand-in for the host IDE's API.
package com.intellij.lang.javascript

import com.intellij.openapi.fileTypes.FileType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

object JavaScriptFileType : FileType

object TypeScriptFileType : FileType

/** The dialect of a file is told by its extension. */
object DialectDetector {
  @JvmStatic fun languageDialectOfElement(element: PsiElement): String? = (element as? PsiFile)?.name?.substringAfterLast('.')

  @JvmStatic fun isTypeScript(element: PsiElement): Boolean = languageDialectOfElement(element) == "ts"
}
