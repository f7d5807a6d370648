/*
 * Infers a typed frame from CSV text fed in parts. Every part goes into one buffer that is never
 * cleared and is split again on each call, so one instance serves one file. Each column's cell
 * types are widened to one type, and its cells are converted to that type.
 */
package com.intellij.bigdatatools.visualization.dataframe.analyzing

import com.intellij.bigdatatools.visualization.dataframe.DataFrame
import com.intellij.bigdatatools.visualization.dataframe.columns.Column
import com.intellij.bigdatatools.visualization.dataframe.columns.IntegerType
import com.intellij.bigdatatools.visualization.dataframe.columns.LongType
import com.intellij.bigdatatools.visualization.dataframe.columns.NUMERIC_TYPES
import com.intellij.bigdatatools.visualization.dataframe.columns.RealType
import com.intellij.bigdatatools.visualization.dataframe.columns.StringType
import com.intellij.bigdatatools.visualization.dataframe.columns.TableColumnType

/**
 * Reads a CSV file whose first line holds the column names; asks for more parts until a data row
 * is read, then builds the frame of the rows read so far.
 */
class CsvFileAnalyzer : StructuredFileAnalyzer() {
  private val text = StringBuilder()
  private val parser = CsvTypeParser()

  override fun startAnalysis(startPart: String): AnalyzerState = continueAnalysis(startPart)

  override fun continueAnalysis(nextPart: String): AnalyzerState {
    text.append(nextPart)
    // Blank lines are dropped, so trailing newlines add no rows.
    val lines = text.lines().map { it.removeSuffix("\r") }.filter { it.isNotEmpty() }
    if (lines.size < 2) return NextPartNeeded(this)
    val names = lines[0].split(',')
    val rows = lines.drop(1).map { it.split(',') }
    // A short row gets "" for each missing cell; "" parses as IntegerType and, in a numeric
    // column, converts to null.
    return AnalysisSuccess(DataFrame(names.mapIndexed { i, name -> column(name, rows.map { it.getOrElse(i) { "" } }) }))
  }

  private fun column(name: String, cells: List<String>): Column {
    // reduce needs at least one cell, which the row check above ensures; for example, cells 5 and
    // 1.5 give IntegerType and RealType, which widen to RealType.
    val type = cells.map { parser.parse(it) }.reduce(::widen)
    return Column(name, type, cells.map { cell ->
      when (type) {
        IntegerType -> cell.toIntOrNull()
        LongType -> cell.toLongOrNull()
        RealType -> cell.toDoubleOrNull()
        else -> cell
      }
    })
  }

  private fun widen(a: TableColumnType, b: TableColumnType): TableColumnType = when {
    a == b -> a
    // Two numeric types widen to whichever comes later in NUMERIC_TYPES, and any other mix becomes
    // StringType.
    a in NUMERIC_TYPES && b in NUMERIC_TYPES -> maxOf(a, b, compareBy { NUMERIC_TYPES.indexOf(it) })
    else -> StringType
  }
}
