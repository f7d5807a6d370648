// Stand-in for the host IDE's API.
package com.intellij.openapi.project

import com.intellij.openapi.components.Service
import com.intellij.psi.PsiFile
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * A project with the plugin loaded: what the plugin's META-INF/plugin.xml registers is created
 * here, services on first use, one instance each.
 */
class Project {
  val files = mutableListOf<PsiFile>()
  private val serviceClasses = mutableListOf<String>()
  private val services = HashMap<Class<*>, Any>()
  private val extensions = mutableListOf<Any>()

  init {
    val tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(javaClass.getResourceAsStream("/META-INF/plugin.xml")).getElementsByTagName("*")
    for (i in 0 until tags.length) {
      val tag = tags.item(i) as Element
      if (tag.hasAttribute("serviceImplementation")) serviceClasses += tag.getAttribute("serviceImplementation")
      if (tag.hasAttribute("implementation")) extensions += create(Class.forName(tag.getAttribute("implementation")))
    }
  }

  private fun create(cls: Class<*>): Any = runCatching { cls.getField("INSTANCE").get(null) }.getOrElse {
    val constructor = cls.constructors.first()
    if (constructor.parameterCount == 1) constructor.newInstance(this) else constructor.newInstance()
  }

  fun <T> getService(cls: Class<T>): T {
    require(cls.name in serviceClasses || cls.isAnnotationPresent(Service::class.java)) { "$cls is not a service" }
    return cls.cast(services.getOrPut(cls) { create(cls) })
  }

  fun <T> getExtensions(cls: Class<T>): List<T> = extensions.filterIsInstance(cls)
}

class DumbService {
  /**
   * Always false in this stub, while the IDE's DumbService answers true while indexes are being
   * built.
   */
  fun isDumb(): Boolean = false

  fun getModificationTracker(): Any = this

  companion object {
    /**
     * Makes a new instance on each call, where the IDE gives the project's one service.
     */
    @JvmStatic fun getInstance(project: Project) = DumbService()
  }
}
