// Stand-in for the host IDE's API.
package com.intellij.internal.statistic.eventLog.events

class EventField(val name: String, val allowedValues: List<String>)

object EventFields {
  fun String(name: String, allowedValues: List<String>) = EventField(name, allowedValues)

  inline fun <reified T : Enum<T>> Enum(name: String) = EventField(name, enumValues<T>().map { it.name })
}
