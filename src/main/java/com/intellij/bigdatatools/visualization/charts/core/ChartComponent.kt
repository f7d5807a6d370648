/*
 * Declares the four sides TOP, BOTTOM, LEFT and RIGHT, in that order.
 */
package com.intellij.bigdatatools.visualization.charts.core

interface ChartComponent {
  enum class Position { TOP, BOTTOM, LEFT, RIGHT }
}
