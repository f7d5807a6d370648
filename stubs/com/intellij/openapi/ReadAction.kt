// Stand-in for the host IDE's API.
package com.intellij.openapi.application

object ReadAction {
  /**
   * Runs without the read lock, unlike IntelliJ.
   */
  @JvmStatic fun <T> compute(action: () -> T): T = action()
}
