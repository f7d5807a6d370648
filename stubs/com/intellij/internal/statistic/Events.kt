// Stand-in for the host IDE's usage statistics API: only the members the plugin calls.
package com.intellij.internal.statistic.eventLog.events

class EventField(val name: String, val allowedValues: List<String>)

object EventFields {
  fun String(name: String, allowedValues: List<String>) = EventField(name, allowedValues)

  inline fun <reified T : Enum<T>> Enum(name: String) = EventField(name, enumValues<T>().map { it.name })
}
