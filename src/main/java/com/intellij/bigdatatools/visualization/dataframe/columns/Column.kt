package com.intellij.bigdatatools.visualization.dataframe.columns

interface TableColumnType

interface StringBasedType : TableColumnType

data object IntegerType : TableColumnType
data object LongType : TableColumnType
data object RealType : TableColumnType
data object StringType : TableColumnType
data object DateType : StringBasedType
data object DateTimeType : StringBasedType
data object TimeType : StringBasedType

data class ColumnId(val name: String)

/**
 * A named column of values; a missing value is null, a numerical column holds numbers.
 */
class Column(val name: String, val type: TableColumnType, val values: List<Any?>) {
  fun isNumerical(): Boolean = type == IntegerType || type == LongType || type == RealType

  val variance: Double
    get() {
      val numbers = values.filterIsInstance<Number>().map { it.toDouble() }
      val mean = numbers.average()
      return numbers.sumOf { (it - mean) * (it - mean) } / numbers.size
    }
}
