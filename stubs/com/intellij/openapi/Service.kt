// Stand-in for the host IDE's API.
package com.intellij.openapi.components

annotation class Service(vararg val value: Level) {
  enum class Level { PROJECT }
}
