/*
 * Registers version 1 of the "charts" event group with the IntelliJ feature-usage statistics
 * framework. It exposes one event per chart-editing action, which callers log directly. Only two
 * events carry data: the new series type and the new column modifier.
 */
package com.intellij.bigdatatools.visualization.charts.statistics

import com.intellij.bigdatatools.visualization.charts.settings.data.ColumnModifier
import com.intellij.bigdatatools.visualization.charts.settings.data.type.SeriesTypes
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

object ChartsUsagesCollector : CounterUsagesCollector() {
  private val GROUP = EventLogGroup("charts", 1)
  override fun getGroup(): EventLogGroup = GROUP

  val settingsOpened = GROUP.registerEvent("series.settings.opened")
  val settingsClosed = GROUP.registerEvent("series.settings.closed")
  val seriesAdded = GROUP.registerEvent("series.added")
  val seriesRemoved = GROUP.registerEvent("series.removed")

  /**
   * The allowed values are the ids in SeriesTypes.types, read once when this object is
   * initialised.
   */
  private val chartTypeField = EventFields.String("type", SeriesTypes.types.map { it.id })
  val seriesTypeChanged = GROUP.registerEvent("chart.type.changed", chartTypeField)
  val columnAdded = GROUP.registerEvent("column.added")
  val columnRemoved = GROUP.registerEvent("column.removed")
  /**
   * Records which ColumnModifier constant was chosen, so the accepted values follow that enum's
   * constants.
   */
  private val columnModifierField = EventFields.Enum<ColumnModifier>("modifier")
  val columnModifierChanged = GROUP.registerEvent("column.modifier.changed", columnModifierField)
}
