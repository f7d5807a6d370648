/*
 * Records whether the axes on each side pair are merged: top and bottom for x, left and right for
 * y. It round-trips those flags through a Gson JsonObject. Both flags default to true, and
 * fromJson passes true as the fallback for each key.
 */
package com.intellij.bigdatatools.visualization.charts.core.axes.settings

import com.google.gson.JsonObject
import com.intellij.bigdatatools.visualization.charts.core.ChartComponent.Position
import com.intellij.bigdatatools.visualization.charts.utils.optBoolean
import com.intellij.bigdatatools.visualization.charts.utils.optSetProperty

data class AxesSettings(val mergeXAxes: Boolean = true, val mergeYAxes: Boolean = true) {
  fun shouldMerge(axisPosition: Position): Boolean = when (axisPosition) {
    Position.TOP -> mergeXAxes
    Position.BOTTOM -> mergeXAxes
    Position.LEFT -> mergeYAxes
    Position.RIGHT -> mergeYAxes
  }

  /**
   * Computed once at construction; it is true only when both flags match the constructor defaults.
   */
  val isDefault: Boolean = mergeXAxes && mergeYAxes

  companion object {
    fun fromJson(chartSettings: JsonObject): AxesSettings {
      return AxesSettings(
        chartSettings.optBoolean("mergeXAxes", true),
        chartSettings.optBoolean("mergeYAxes", true)
      )
    }
  }

  fun toJson():JsonObject {
    val obj = JsonObject()
    obj.optSetProperty("mergeXAxes", mergeXAxes)
    obj.optSetProperty("mergeYAxes", mergeYAxes)
    return obj
  }
}
