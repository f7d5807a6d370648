// Stand-in for the host IDE's API.
package com.intellij.lang.ecmascript6.psi.impl

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

object ES6CreateImportUtil {
  /** Inserts the import after the file's last import, else first. */
  @JvmStatic fun findPlaceAndInsertES6Import(file: PsiFile, importStatement: PsiElement, from: String, hint: Any?) {
    file.addAfter(importStatement, file.children.lastOrNull { it.text.startsWith("import ") })
  }
}
