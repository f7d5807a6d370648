/*
 * Series settings types: a line series holds x and y column lists, and each entry is a column id
 * with its modifier.
 */
package com.intellij.bigdatatools.visualization.charts.settings.data

import com.intellij.bigdatatools.visualization.dataframe.columns.ColumnId

enum class ColumnModifier { GroupAndSort, Mean }

data class ColumnSettings(val columnId: ColumnId, val modifier: ColumnModifier)

interface SeriesSettings

data class LineSeriesSettings(val xColumns: List<ColumnSettings>, val yColumns: List<ColumnSettings>) : SeriesSettings
