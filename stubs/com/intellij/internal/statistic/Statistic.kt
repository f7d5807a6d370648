// Stand-in for the host IDE's API.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField

class EventId(val id: String, val field: EventField?)

class EventLogGroup(val id: String, val version: Int) {
  val events = mutableListOf<EventId>()

  fun registerEvent(eventId: String, field: EventField? = null): EventId = EventId(eventId, field).also { events += it }
}
