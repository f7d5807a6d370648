package com.intellij.bigdatatools.visualization

import com.intellij.bigdatatools.visualization.charts.analyser.checkers.LineSeriesChecker
import com.intellij.bigdatatools.visualization.charts.settings.data.ColumnModifier.GroupAndSort
import com.intellij.bigdatatools.visualization.charts.settings.data.ColumnModifier.Mean
import com.intellij.bigdatatools.visualization.charts.settings.data.ColumnSettings
import com.intellij.bigdatatools.visualization.charts.settings.data.LineSeriesSettings
import com.intellij.bigdatatools.visualization.dataframe.analyzing.AnalysisFail
import com.intellij.bigdatatools.visualization.dataframe.analyzing.AnalysisSuccess
import com.intellij.bigdatatools.visualization.dataframe.analyzing.AnalyzerState
import com.intellij.bigdatatools.visualization.dataframe.analyzing.CsvFileAnalyzer
import com.intellij.bigdatatools.visualization.dataframe.analyzing.CsvTypeParser
import com.intellij.bigdatatools.visualization.dataframe.analyzing.NextPartNeeded
import com.intellij.bigdatatools.visualization.dataframe.analyzing.StructuredFileAnalyzer
import com.intellij.bigdatatools.visualization.dataframe.analyzing.TextFileContentProvider
import com.intellij.bigdatatools.visualization.dataframe.columns.*
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files

class AnalyzingTest {
  private fun analyze(text: String, analyzer: StructuredFileAnalyzer = CsvFileAnalyzer()) =
    analyzer.analyze(TextFileContentProvider(Files.writeString(Files.createTempFile("data", ".csv"), text), 25))

  @Test
  fun parserInfersCellTypes() {
    val parser = CsvTypeParser()
    val cells = listOf("", "null", "2024-01-15", "2024-01-15T12:30:45", "12:30:45", "007", "0", "12345678901", "-12.5", "abc")
    assertEquals(listOf(IntegerType, IntegerType, DateType, DateTimeType, TimeType, StringType, IntegerType, LongType, RealType, StringType),
                 cells.map { parser.parse(it) })
    assertEquals(RealType, parser.parse("-123.45", 3 + 2))
    assertEquals(StringType, parser.parse("-123.45", 3 + 1))
  }

  @Test
  fun csvFileReadInPartsBecomesFrame() {
    // The first part is the header alone, the second ends after two rows, so the third is not read.
    val result = analyze("day,city,rain,population\n1,Oslo,5,12345678901\n2,Rome,1.5,1\n3,Bern,9,2\n") as AnalysisSuccess
    val columns = result.dataFrame.columns
    assertEquals(listOf("day", "city", "rain", "population"), columns.map { it.name })
    assertEquals(listOf(IntegerType, StringType, RealType, LongType), columns.map { it.type })
    assertEquals(listOf(listOf(1, 2), listOf("Oslo", "Rome"), listOf(5.0, 1.5)), columns.take(3).map { it.values })
    assertEquals(listOf(LineSeriesSettings(listOf(ColumnSettings(ColumnId("day"), GroupAndSort)), listOf(ColumnSettings(ColumnId("population"), Mean)))),
                 LineSeriesChecker().check(result.dataFrame))
  }

  @Test
  fun analysisFailures() {
    assertEquals(AnalysisFail("Empty file"), analyze(""))
    assertEquals(AnalysisFail("Provider depleted before analysis end"), analyze("day,city\n"))
    val greedy = object : StructuredFileAnalyzer() {
      override fun startAnalysis(startPart: String): AnalyzerState = NextPartNeeded(this)
      override fun continueAnalysis(nextPart: String): AnalyzerState = NextPartNeeded(this)
    }
    assertEquals(AnalysisFail("Read limit exceeded"), analyze("line\n".repeat(100), greedy))
  }
}
