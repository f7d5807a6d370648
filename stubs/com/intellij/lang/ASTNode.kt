// Stand-in for the host IDE's API.
package com.intellij.lang

import com.intellij.psi.PsiElement

class ASTNode(val psi: PsiElement)
