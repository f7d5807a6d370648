/*
 * Unit tests of the visualization code: line series suggestions for hand-built frames, axes
 * settings in JSON, the charts usage group, CSV cell type inference, and part-wise CSV analysis
 * with its failures. The column and line helpers keep each expectation down to column names and
 * values.
 */
package com.intellij.bigdatatools.visualization

import com.google.gson.JsonParser
import com.intellij.bigdatatools.visualization.charts.analyser.checkers.LineSeriesChecker
import com.intellij.bigdatatools.visualization.charts.core.ChartComponent.Position
import com.intellij.bigdatatools.visualization.charts.core.axes.settings.AxesSettings
import com.intellij.bigdatatools.visualization.charts.settings.data.*
import com.intellij.bigdatatools.visualization.charts.statistics.ChartsUsagesCollector
import com.intellij.bigdatatools.visualization.dataframe.DataFrame
import com.intellij.bigdatatools.visualization.dataframe.analyzing.*
import com.intellij.bigdatatools.visualization.dataframe.columns.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.nio.file.Files

class VisualizationTest {
  /**
   * The type follows the first value only, with a number giving RealType; values are kept as
   * given, so ints stay ints.
   */
  private fun column(name: String, vararg values: Any) = Column(name, if (values[0] is Number) RealType else StringType, values.toList())

  private fun line(x: String, y: String) =
    listOf(LineSeriesSettings(listOf(ColumnSettings(ColumnId(x), ColumnModifier.GroupAndSort)), listOf(ColumnSettings(ColumnId(y), ColumnModifier.Mean))))

  @Test
  fun lineSeriesTakesOrderedNumericColumnAsX() {
    // day is the only numeric column that never decreases, and rain's variance of 32/3 beats low's
    // 2/9.
    val frame = DataFrame(listOf(column("city", "a", "b", "c"), column("low", 3, 2, 3), column("day", 1, 2, 3), column("rain", 5, 1, 9)))
    assertEquals(line("day", "rain"), LineSeriesChecker().check(frame))
  }

  @Test
  fun lineSeriesWithoutOrderedColumnTakesFirstNonNumericColumnAsX() {
    val checker = LineSeriesChecker()
    // No numeric column is ordered here, so the expected x is city, the first string column.
    assertEquals(line("city", "rain"), checker.check(DataFrame(listOf(column("low", 3, 2, 3), column("city", "a", "b", "c"), column("rain", 5, 1, 9)))))
    assertEquals(emptyList<Any>(), checker.check(DataFrame(listOf(column("day", 1, 2, 3)))))
    assertEquals(emptyList<Any>(), checker.check(DataFrame(listOf(column("city", "a"), column("name", "b")))))
  }

  @Test
  fun axesSettingsReadMissingKeyAsTrueAndRoundTrip() {
    // The JSON leaves out mergeYAxes, and toJson must give back equal settings.
    val settings = AxesSettings.fromJson(JsonParser.parseString("""{"mergeXAxes": false}""").asJsonObject)
    assertEquals(AxesSettings(mergeXAxes = false, mergeYAxes = true), settings)
    assertEquals(settings, AxesSettings.fromJson(settings.toJson()))
    // Entries come in declared order, so TOP and BOTTOM follow mergeXAxes, while LEFT and RIGHT
    // follow mergeYAxes.
    assertEquals(listOf(false, false, true, true), Position.entries.map { settings.shouldMerge(it) })
    assertFalse(settings.isDefault)
    assertTrue(AxesSettings().isDefault)
  }

  @Test
  fun usagesCollectorDeclaresChartsGroup() {
    val group = ChartsUsagesCollector.getGroup()
    assertEquals("charts" to 1, group.id to group.version)
    // Lists compare by position, so events must be registered in this order.
    assertEquals(listOf("series.settings.opened", "series.settings.closed", "series.added", "series.removed", "chart.type.changed",
                        "column.added", "column.removed", "column.modifier.changed"), group.events.map { it.id })
    // mapNotNull drops events without a field; the two fields allow the series type line and the
    // two ColumnModifier names.
    assertEquals(listOf(listOf("line"), listOf("GroupAndSort", "Mean")), group.events.mapNotNull { it.field?.allowedValues })
  }

  /**
   * A new CsvFileAnalyzer per call matters, since each instance keeps every part it receives in
   * its buffer.
   */
  private fun analyze(text: String, analyzer: StructuredFileAnalyzer = CsvFileAnalyzer()) =
    analyzer.analyze(TextFileContentProvider(Files.writeString(Files.createTempFile("data", ".csv"), text), 25))

  @Test
  fun parserInfersCellTypes() {
    val parser = CsvTypeParser()
    // 0 is IntegerType but 007 is StringType, and 12345678901, above Int's 2147483647, is
    // LongType; the empty string and null count as IntegerType.
    val cells = listOf("", "null", "2024-01-15", "2024-01-15T12:30:45", "12:30:45", "007", "0", "12345678901", "-12.5", "abc")
    assertEquals(listOf(IntegerType, IntegerType, DateType, DateTimeType, TimeType, StringType, IntegerType, LongType, RealType, StringType),
                 cells.map { parser.parse(it) })
    // -123.45 has three digits before the point and two after; 3 + 2 keeps it RealType, while 3 +
    // 1 makes it StringType.
    assertEquals(RealType, parser.parse("-123.45", 3 + 2))
    assertEquals(StringType, parser.parse("-123.45", 3 + 1))
  }

  @Test
  fun csvFileReadInPartsBecomesFrame() {
    // The first part is the header alone, the second ends after two rows, so the third is not read.
    val result = analyze("day,city,rain,population\n1,Oslo,5,12345678901\n2,Rome,1.5,1\n3,Bern,9,2\n") as AnalysisSuccess
    val columns = result.dataFrame.columns
    assertEquals(listOf("day", "city", "rain", "population"), columns.map { it.name })
    // rain widens 5 and 1.5 to RealType, and population widens LongType and IntegerType to
    // LongType.
    assertEquals(listOf(IntegerType, StringType, RealType, LongType), columns.map { it.type })
    assertEquals(listOf(listOf(1, 2), listOf("Oslo", "Rome"), listOf(5.0, 1.5)), columns.take(3).map { it.values })
    // day (1, 2) is ordered, and population's variance of about 3.8e19 far exceeds rain's 3.0625.
    assertEquals(line("day", "population"), LineSeriesChecker().check(result.dataFrame))
  }

  @Test
  fun analysisFailures() {
    assertEquals(AnalysisFail("Empty file"), analyze(""))
    // A header alone keeps CsvFileAnalyzer asking for parts until none is left.
    assertEquals(AnalysisFail("Provider depleted before analysis end"), analyze("day,city\n"))
    val greedy = object : StructuredFileAnalyzer() {
      override fun startAnalysis(startPart: String): AnalyzerState = NextPartNeeded(this)
      override fun continueAnalysis(nextPart: String): AnalyzerState = NextPartNeeded(this)
    }
    // On 500 characters of input, the endless asking must end at the read limit rather than at
    // depletion.
    assertEquals(AnalysisFail("Read limit exceeded"), analyze("line\n".repeat(100), greedy))
  }
}
