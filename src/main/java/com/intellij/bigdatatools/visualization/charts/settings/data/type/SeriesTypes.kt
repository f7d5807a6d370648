/*
 * Known series type ids, of which only line is listed.
 */
package com.intellij.bigdatatools.visualization.charts.settings.data.type

data class SeriesType(val id: String)

object SeriesTypes {
  val types = listOf(SeriesType("line"))
}
