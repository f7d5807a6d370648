/*
 * Wraps a frame's columns and gives ids only to its own columns, and tests whether a column's
 * numbers never decrease.
 */
package com.intellij.bigdatatools.visualization.dataframe

import com.intellij.bigdatatools.visualization.dataframe.columns.Column
import com.intellij.bigdatatools.visualization.dataframe.columns.ColumnId

class DataFrame(val columns: List<Column>) {
  /**
   * Membership is by identity, since Column is not a data class.
   */
  fun getColumnId(column: Column): ColumnId? = if (column in columns) ColumnId(column.name) else null
}

object ColumnUtils {
  /**
   * True when the column's values never decrease; missing values are skipped.
   */
  fun isColumnOrdered(column: Column): Boolean =
    column.values.filterIsInstance<Number>().map { it.toDouble() }.zipWithNext().all { (a, b) -> a <= b }
}
