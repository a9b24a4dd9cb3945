/*
 * Formats LocalDate and LocalDateTime values through DatePattern formatters, using the Australian
 * display patterns unless a caller passes another. It also sorts a date's age into caller-supplied
 * results and hands relative-time text to RelativeTimeFormatter.
 */
package app.datetime

import android.content.Context
import formatting.DatePattern
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period

/**
 * Date formatting helpers.
 */
@Suppress("unused")
object DateFormatHelper {

    fun LocalDate.formatDate(patternString: DatePattern = defaultDatePattern) = format(patternString.toDateFormatter())

    fun LocalDateTime.formatDateTime(patternString: DatePattern = dateTimePattern) = format(patternString.toDateFormatter())

    /**
     * The same as [formatDate], for callers that pass the date as an argument.
     */
    @JvmName("formatLocalDate")
    fun formatDate(date: LocalDate, patternString: DatePattern = defaultDatePattern): String = date.formatDate(patternString)

    /**
     * The same as [formatDateTime], for callers that pass the date-time as an argument.
     */
    @JvmName("formatLocalDateTime")
    fun formatDateTime(dateTime: LocalDateTime, patternString: DatePattern = dateTimePattern): String =
        dateTime.formatDateTime(patternString)

    /**
     * Uses the Period from this date to current: under minYears whole years gives belowMinResult,
     * over maxYears gives aboveMaxResult, and exactly maxYears counts as over once any month or
     * day is added. Otherwise the result is null. E.g. with min 18 and max 65: 17y11m gives
     * belowMinResult, 65y0m1d gives aboveMaxResult, and 65y0m0d gives null. If current is before
     * this date, years is negative and falls under any non-negative minYears.
     */
    fun LocalDate.selectYearsBucket(current: LocalDate, minYears: Int, maxYears: Int, belowMinResult: Int, aboveMaxResult: Int): Int? {
        with(Period.between(this, current)) {
            return when {
                years < minYears -> belowMinResult
                years > maxYears -> aboveMaxResult
                years == maxYears && (months > 0 || days > 0) -> aboveMaxResult
                else -> null
            }
        }
    }

    /**
     * Measures against the wall-clock time at the moment of the call.
     */
    fun LocalDateTime.relativeTimeText(context: Context): String {
        val ts = this
        return RelativeTimeFormatter.formatRelativeTime(context, ts)
    }

    /**
     * These getters are read on each call, so they are not cached.
     */
    private val defaultDatePattern: DatePattern
        get() = DatePattern.AUS_DISPLAY_DATE_PATTERN

    private val dateTimePattern: DatePattern
        get() = DatePattern.AUS_DISPLAY_DATE_TIME_SPACED_PATTERN_WITH_DAY

}
