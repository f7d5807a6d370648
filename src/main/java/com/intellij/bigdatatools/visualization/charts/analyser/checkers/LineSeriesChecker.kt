/*
 * Proposes at most one line-chart series for a data frame by picking an x column and a y column
 * and wrapping their ids in a LineSeriesSettings. Numerical columns are sorted by
 * DescendingVarianceComparator, and those that ColumnUtils reports as ordered are preferred for x.
 * Without one, the first non-numerical column becomes x. Any step that cannot find a column or id
 * yields an empty list.
 */
package com.intellij.bigdatatools.visualization.charts.analyser.checkers

import com.intellij.bigdatatools.visualization.charts.settings.data.ColumnModifier
import com.intellij.bigdatatools.visualization.charts.settings.data.ColumnSettings
import com.intellij.bigdatatools.visualization.charts.settings.data.LineSeriesSettings
import com.intellij.bigdatatools.visualization.charts.settings.data.SeriesSettings
import com.intellij.bigdatatools.visualization.dataframe.ColumnUtils
import com.intellij.bigdatatools.visualization.dataframe.DataFrame
import com.intellij.bigdatatools.visualization.dataframe.columns.Column
import com.intellij.bigdatatools.visualization.dataframe.columns.ColumnId

internal class LineSeriesChecker : SeriesChecker {
  override fun check(dataFrame: DataFrame): List<SeriesSettings> {
    // A line needs two distinct columns, so frames with fewer than two are rejected up front.
    if (dataFrame.columns.size < 2)
      return emptyList()

    val numericalColumns = getNumericalColumns(dataFrame)
    if (numericalColumns.isEmpty())
      return emptyList()

    val numericalColumnsByVariance = numericalColumns.sortedWith(DescendingVarianceComparator())
    // The filter keeps the comparator's order, so the first ordered column is also the one ranked
    // highest by that comparator.
    val orderedNumericalColumns = numericalColumnsByVariance.filter { ColumnUtils.isColumnOrdered(it) }

    val (possibleXColumn, possibleYColumn) =
      if (orderedNumericalColumns.isNotEmpty()) { // choose an ordered numerical column as x axis
        val xColumn = orderedNumericalColumns.first()
        // y is the highest-ranked numerical column other than x; with numerical columns sorted as
        // [a, b] and only b ordered, x is b and y is a, while a single ordered numerical column
        // gives no series.
        val yColumn = numericalColumnsByVariance.firstOrNull { it != xColumn } ?: return emptyList()
        Pair(xColumn, yColumn)
      }
      else { // choose some non-numerical column as x axis
        // Reached when no numerical column is ordered; x is the first non-numerical column in
        // frame order, and a frame of only numerical columns gives no series.
        val xColumn =
          dataFrame.columns.firstOrNull { !it.isNumerical() } ?: return emptyList()
        val yColumn = numericalColumnsByVariance.first()
        Pair(xColumn, yColumn)
      }

    val xColumnId = dataFrame.getColumnId(possibleXColumn) ?: return emptyList()
    val yColumnId = dataFrame.getColumnId(possibleYColumn) ?: return emptyList()

    // x is grouped and sorted, and y is averaged within each x group.
    return listOf(
      LineSeriesSettings(listOf(ColumnSettings(xColumnId, ColumnModifier.GroupAndSort)),
                         yColumns = listOf(ColumnSettings(yColumnId, ColumnModifier.Mean)))
    )
  }
}
