package com.intellij.bigdatatools.visualization

import com.google.gson.JsonParser
import com.intellij.bigdatatools.visualization.charts.analyser.checkers.LineSeriesChecker
import com.intellij.bigdatatools.visualization.charts.core.ChartComponent.Position
import com.intellij.bigdatatools.visualization.charts.core.axes.settings.AxesSettings
import com.intellij.bigdatatools.visualization.charts.settings.data.ColumnModifier.GroupAndSort
import com.intellij.bigdatatools.visualization.charts.settings.data.ColumnModifier.Mean
import com.intellij.bigdatatools.visualization.charts.settings.data.ColumnSettings
import com.intellij.bigdatatools.visualization.charts.settings.data.LineSeriesSettings
import com.intellij.bigdatatools.visualization.charts.statistics.ChartsUsagesCollector
import com.intellij.bigdatatools.visualization.dataframe.DataFrame
import com.intellij.bigdatatools.visualization.dataframe.columns.Column
import com.intellij.bigdatatools.visualization.dataframe.columns.ColumnId
import com.intellij.bigdatatools.visualization.dataframe.columns.RealType
import com.intellij.bigdatatools.visualization.dataframe.columns.StringType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ChartsTest {
  private fun column(name: String, vararg values: Any) = Column(name, if (values[0] is Number) RealType else StringType, values.toList())

  private fun line(x: String, y: String) =
    listOf(LineSeriesSettings(listOf(ColumnSettings(ColumnId(x), GroupAndSort)), listOf(ColumnSettings(ColumnId(y), Mean))))

  @Test
  fun lineSeriesTakesOrderedNumericColumnAsX() {
    val frame = DataFrame(listOf(column("city", "a", "b", "c"), column("low", 3, 2, 3), column("day", 1, 2, 3), column("rain", 5, 1, 9)))
    assertEquals(line("day", "rain"), LineSeriesChecker().check(frame))
  }

  @Test
  fun lineSeriesWithoutOrderedColumnTakesFirstNonNumericColumnAsX() {
    val checker = LineSeriesChecker()
    assertEquals(line("city", "rain"), checker.check(DataFrame(listOf(column("low", 3, 2, 3), column("city", "a", "b", "c"), column("rain", 5, 1, 9)))))
    assertEquals(emptyList<Any>(), checker.check(DataFrame(listOf(column("day", 1, 2, 3)))))
    assertEquals(emptyList<Any>(), checker.check(DataFrame(listOf(column("city", "a"), column("name", "b")))))
  }

  @Test
  fun axesSettingsReadMissingKeyAsTrueAndRoundTrip() {
    val settings = AxesSettings.fromJson(JsonParser.parseString("""{"mergeXAxes": false}""").asJsonObject)
    assertEquals(AxesSettings(mergeXAxes = false, mergeYAxes = true), settings)
    assertEquals(settings, AxesSettings.fromJson(settings.toJson()))
    assertEquals(listOf(false, false, true, true), Position.entries.map { settings.shouldMerge(it) })
    assertFalse(settings.isDefault)
    assertTrue(AxesSettings().isDefault)
  }

  @Test
  fun usagesCollectorDeclaresChartsGroup() {
    val group = ChartsUsagesCollector.getGroup()
    assertEquals("charts" to 1, group.id to group.version)
    assertEquals(listOf("series.settings.opened", "series.settings.closed", "series.added", "series.removed", "chart.type.changed",
                        "column.added", "column.removed", "column.modifier.changed"), group.events.map { it.id })
    assertEquals(listOf(listOf("line"), listOf("GroupAndSort", "Mean")), group.events.mapNotNull { it.field?.allowedValues })
  }
}
