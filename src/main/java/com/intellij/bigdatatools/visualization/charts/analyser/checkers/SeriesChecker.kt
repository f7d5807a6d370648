/*
 * Declares checkers that suggest series settings for a frame, with helpers that pick the numerical
 * columns and sort columns by variance.
 */
package com.intellij.bigdatatools.visualization.charts.analyser.checkers

import com.intellij.bigdatatools.visualization.charts.settings.data.SeriesSettings
import com.intellij.bigdatatools.visualization.dataframe.DataFrame
import com.intellij.bigdatatools.visualization.dataframe.columns.Column

interface SeriesChecker {
  fun check(dataFrame: DataFrame): List<SeriesSettings>
}

internal fun getNumericalColumns(dataFrame: DataFrame): List<Column> = dataFrame.columns.filter { it.isNumerical() }

/**
 * Orders columns by variance, highest first.
 */
internal class DescendingVarianceComparator : Comparator<Column> {
  /**
   * Swapping a and b sorts highest first, and a column with no numbers has NaN variance, which
   * sorts first.
   */
  override fun compare(a: Column, b: Column): Int = b.variance.compareTo(a.variance)
}
