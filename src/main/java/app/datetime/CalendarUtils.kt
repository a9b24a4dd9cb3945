/*
 * Calendar helpers that format a Calendar with a DatePattern, compare the years of two instants in
 * the device's default time zone, and read the current epoch time in milliseconds.
 */
package app.datetime

import formatting.DatePattern
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@Suppress("unused")
object CalendarUtils {

    /**
     * Setting the formatter's calendar makes the output use this Calendar's time zone instead of
     * the JVM default.
     */
    fun Calendar.formatCalendar(patternString: DatePattern = displayDatePattern, locale: Locale = Locale.ENGLISH): String =
        (SimpleDateFormat(patternString.toString(), locale) as DateFormat).let {
            it.calendar = this
            it.format(this.time)
        }

    /**
     * Copies both instants into new Calendars in the default zone, so the arguments are left
     * unchanged and differing input zones don't matter; e.g. 31 Dec 23:30 UTC and 1 Jan 12:00 UTC
     * share a year in a UTC+10 default zone.
     */
    fun Calendar.isSameYear(now: Calendar) =
        Calendar.getInstance().apply {
            timeInMillis = this@isSameYear.timeInMillis
        }.let { first ->
            Calendar.getInstance().apply {
                val tz = TimeZone.getDefault()
                first.timeZone = tz
                timeZone = tz
                timeInMillis = now.timeInMillis
            }.let { second ->
                second.get(Calendar.YEAR) == first.get(Calendar.YEAR)
            }
        }


    fun nowMillis() = Instant.now().toEpochMilli()


    private val displayDatePattern: DatePattern
        get() = DatePattern.AUS_DISPLAY_DATE_PATTERN
}
