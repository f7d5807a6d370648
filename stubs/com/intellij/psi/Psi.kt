// Stand-in for the host IDE's API.
package com.intellij.psi

import com.intellij.lang.ASTNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.util.ProcessingContext

/**
 * A plain tree: a leaf has its own text, any other element the text of its children.
 */
open class PsiElement(private val ownText: String? = null, vararg children: PsiElement) {
  var parent: PsiElement? = null
  val children = mutableListOf<PsiElement>()

  init {
    for (child in children) add(child)
  }

  /**
   * This stub joins the children's text with line breaks, while in the IDE a parent's text is its
   * children's text end to end.
   */
  open val text: String get() = ownText ?: children.joinToString("\n") { it.text }

  open val project: Project get() = parent!!.project

  val node: ASTNode get() = ASTNode(this)

  fun add(child: PsiElement): PsiElement = addAfter(child, children.lastOrNull())

  /** Adds the child after the anchor, or first when the anchor is null. */
  fun addAfter(child: PsiElement, anchor: PsiElement?): PsiElement {
    children.add(children.indexOf(anchor) + 1, child)
    child.parent = this
    return child
  }

  /** The references that the registered reference contributors give for this element. */
  val references: List<PsiReference>
    get() {
      val registrar = PsiReferenceRegistrar()
      project.getExtensions(PsiReferenceContributor::class.java).forEach { it.registerReferenceProviders(registrar) }
      return registrar.providers.filter { it.first.isInstance(this) }
        .flatMap { it.second.getReferencesByElement(this, ProcessingContext()).asList() }
    }
}

class PsiFile(override val project: Project, val name: String, vararg children: PsiElement) : PsiElement(null, *children) {
  init {
    project.files += this
  }
}

class PsiDirectory(override val project: Project) : PsiElement() {
  fun createFile(name: String) = add(PsiFile(project, name)) as PsiFile
}

class SmartPsiElementPointer<T : PsiElement>(val element: T)

object SmartPointerManager {
  @JvmStatic fun <T : PsiElement> createPointer(element: T) = SmartPsiElementPointer(element)
}

interface PsiReference {
  val element: PsiElement

  fun resolve(): PsiElement?

  fun isReferenceTo(element: PsiElement): Boolean

  companion object {
    @JvmField val EMPTY_ARRAY = arrayOf<PsiReference>()
  }
}

/**
 * The soft flag is ignored here, while the IDE's PsiReferenceBase keeps it and reports it through
 * isSoft.
 */
abstract class PsiReferenceBase<T : PsiElement>(@JvmField protected val myElement: T, val rangeInElement: TextRange, soft: Boolean) : PsiReference {
  override val element: T get() = myElement

  val value: String get() = rangeInElement.substring(myElement.text)

  override fun isReferenceTo(element: PsiElement): Boolean = resolve() == element
}

abstract class PsiReferenceProvider {
  abstract fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference>
}

abstract class PsiReferenceContributor {
  abstract fun registerReferenceProviders(registrar: PsiReferenceRegistrar)
}

class PsiReferenceRegistrar {
  val providers = mutableListOf<Pair<Class<*>, PsiReferenceProvider>>()

  fun registerReferenceProvider(elementClass: Class<out PsiElement>, provider: PsiReferenceProvider) {
    providers += elementClass to provider
  }
}
