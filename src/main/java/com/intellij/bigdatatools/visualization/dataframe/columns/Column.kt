package com.intellij.bigdatatools.visualization.dataframe.columns

interface TableColumnType

interface StringBasedType : TableColumnType

data object IntegerType : TableColumnType
data object LongType : TableColumnType
data object RealType : TableColumnType
data object StringType : TableColumnType
/**
 * These types are not numerical, so CsvFileAnalyzer keeps their cells as strings.
 */
data object DateType : StringBasedType
data object DateTimeType : StringBasedType
data object TimeType : StringBasedType

/** The numerical types, narrowest first. */
val NUMERIC_TYPES: List<TableColumnType> = listOf(IntegerType, LongType, RealType)

data class ColumnId(val name: String)

/**
 * A named column of values; a missing value is null, a numerical column holds numbers.
 */
class Column(val name: String, val type: TableColumnType, val values: List<Any?>) {
  fun isNumerical(): Boolean = type in NUMERIC_TYPES

  // Computed once, on first read.
  val variance: Double by lazy {
    val numbers = values.filterIsInstance<Number>().map { it.toDouble() }
    val mean = numbers.average()
    // Population variance, divided by n: 1, 2, 3 has mean 2, squares summing to 2, giving 2/3.
    // With no numbers the mean is NaN, and so is the result.
    numbers.sumOf { (it - mean) * (it - mean) } / numbers.size
  }
}
