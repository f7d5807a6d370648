// Stand-in for the host IDE's API.
package com.intellij.psi.search

import com.intellij.openapi.project.Project

class GlobalSearchScope(val project: Project)

object ProjectScope {
  @JvmStatic fun getAllScope(project: Project) = GlobalSearchScope(project)
}
