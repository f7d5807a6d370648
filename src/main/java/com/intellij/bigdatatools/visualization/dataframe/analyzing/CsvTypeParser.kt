/*
 * Infers a column type from one CSV cell. Cheap character probes pick at most one candidate among
 * date, date-time and time, and only a full match of that candidate's regex returns it. Otherwise
 * the cell is tried as Int, then Long, then Double (subject to a length limit), and falls back to
 * StringType.
 */
package com.intellij.bigdatatools.visualization.dataframe.analyzing

import com.intellij.bigdatatools.visualization.dataframe.columns.DateTimeType
import com.intellij.bigdatatools.visualization.dataframe.columns.DateType
import com.intellij.bigdatatools.visualization.dataframe.columns.IntegerType
import com.intellij.bigdatatools.visualization.dataframe.columns.LongType
import com.intellij.bigdatatools.visualization.dataframe.columns.RealType
import com.intellij.bigdatatools.visualization.dataframe.columns.StringBasedType
import com.intellij.bigdatatools.visualization.dataframe.columns.StringType
import com.intellij.bigdatatools.visualization.dataframe.columns.TableColumnType
import com.intellij.bigdatatools.visualization.dataframe.columns.TimeType
import java.util.regex.Pattern

class CsvTypeParser {
  fun parse(typeString: String, maxLengthForDouble: Int = Int.MAX_VALUE): TableColumnType {
    // Reads indices 0, 4 and 9, so callers first require length exactly 10 or at least 18.
    fun isDateLikePrefix(typeString: String) =
      typeString[0].isDigit() && typeString[4] == '-' && typeString[9].isDigit()

    // Reads up to from + 4, the minutes' last digit; with from = 11 that needs length 16, covered
    // by the 18-character minimum.
    fun isTimeLikePrefix(typeString: String, from: Int) =
      typeString[from].isDigit() && typeString[from + 2] == ':' && typeString[from + 4].isDigit()

    // Empty and literal "null" cells yield IntegerType instead of StringType.
    if (typeString.isEmpty() || typeString == "null") return IntegerType
    val patternType: Pair<Pattern, StringBasedType>? = when {
      typeString.length == DATE_FORMAT_LENGTH && isDateLikePrefix(typeString) -> Pair(DATE_PATTERN, DateType)
      typeString.length >= DATE_TIME_FORMAT_MINIMUM_LENGTH &&
      isDateLikePrefix(typeString) && isTimeLikePrefix(typeString, 11) -> Pair(DATE_TIME_PATTERN, DateTimeType)
      typeString.length >= TIME_FORMAT_MINIMUM_LENGTH && isTimeLikePrefix(typeString, 0) -> Pair(TIME_PATTERN, TimeType)
      else -> null
    }
    // A candidate whose regex fails, such as "2023-13-01", falls through to the numeric checks.
    if (patternType?.first?.matcher(typeString)?.matches() == true) return patternType.second
    try {
      typeString.toInt()
      // Leading zeros keep the text as a string: "007" parses to 7 but returns StringType, while
      // "0" stays IntegerType.
      return if (typeString.startsWith('0') && typeString.length > 1) StringType else IntegerType
    }
    catch (e: NumberFormatException) {
      //do nothing
    }
    try {
      // Reached only for integers outside Int range, for example "3000000000".
      typeString.toLong()
      return if (typeString.startsWith('0') && typeString.length > 1) StringType else LongType
    }
    catch (e: NumberFormatException) {
      //do nothing
    }
    // With a limit set, one dot and one minus are not counted as digits: "-1.25" has length 5 but
    // counts 3.
    var probableDigitsCount = typeString.length
    if (maxLengthForDouble != Int.MAX_VALUE) {
      if (typeString.contains(".")) probableDigitsCount--
      if (typeString.contains("-")) probableDigitsCount--
    }
    // Longer values skip Double parsing and end as StringType.
    if (probableDigitsCount <= maxLengthForDouble) {
      try {
        typeString.toDouble()
        return RealType
      }
      catch (e: NumberFormatException) {
        //do nothing
      }
    }
    return StringType
  }

  companion object {
    /**
     * Year must start with 1 or 2, month is 01–12 and day 01–31, with no per-month day check.
     */
    private val DATE_PATTERN = Pattern.compile("""([12]\d{3}-(0[1-9]|1[0-2])-(0[1-9]|[12]\d|3[01]))""")
    /**
     * Hours and minutes with optional colon, optional seconds and fraction, then an optional Z or
     * ±hh[:mm] offset.
     */
    private val TIME_PATTERN = Pattern.compile("""(\d{2}):?(\d{2})(?::?(\d{2})(\.\d+)?)?(Z|(?:([+-]\d{2})(?::?(\d{2}))?))?""")
    private val DATE_TIME_PATTERN = Pattern.compile(
      """(\d{4})-?(\d{2})-?(\d{2})[T\s]?(\d{2}):?(\d{2})(?::?(\d{2})(\.\d+)?)?(Z|(?:([+-]\d{2})(?::?(\d{2}))?))?""")
    private const val DATE_FORMAT_LENGTH = 10
    private const val TIME_FORMAT_MINIMUM_LENGTH = 8
    private const val DATE_TIME_FORMAT_MINIMUM_LENGTH = 18
  }
}
