// Stand-in for the host IDE's API.
package com.intellij.lang.javascript.psi.stubs

import com.intellij.lang.javascript.psi.JSPsiElementBase
import com.intellij.psi.PsiElement

class JSImplicitElement(name: String, val userStringData: String?, parent: PsiElement) : JSPsiElementBase(name) {
  init {
    this.parent = parent
  }
}
