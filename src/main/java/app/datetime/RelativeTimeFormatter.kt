/*
 * Turns a LocalDateTime into text such as "just now" or "N minutes/hours/days/weeks/months/years
 * ago". The millisecond gap to now, with both times read in the system default zone, picks the
 * unit. The count then comes from ChronoUnit. The text comes from StringRes2 and PluralRes2
 * resources, and each count serves as both the plural quantity and the format argument.
 */
package app.datetime

import accessibility.PluralRes2
import accessibility.StringRes2
import android.content.Context
import android.text.format.DateUtils
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

object RelativeTimeFormatter {


    /**
     * The counts are whole units, truncated, so a 119-minute gap shows 1 hour. A timestamp in the
     * future gives a negative diff and falls into the "just now" branch.
     */
    fun formatRelativeTime(context: Context, localDateTime: LocalDateTime): String {
        val now = LocalDateTime.now()
        val zone = java.time.ZoneId.systemDefault()
        val nowMillis = LocalDateTime.now().atZone(zone).toInstant().toEpochMilli()
        val tsMillis = localDateTime.atZone(zone).toInstant().toEpochMilli()
        val diff = nowMillis - tsMillis
        val res = context.resources

        return when {
            // Anything less than a minute ago
            diff < DateUtils.MINUTE_IN_MILLIS ->
                res.getString(StringRes2.justNow)

            diff < DateUtils.HOUR_IN_MILLIS -> {
                val minutes = minutesBetween(localDateTime, now)
                res.getQuantityString(PluralRes2.minutesAgo, minutes, minutes)
            }

            diff < DateUtils.DAY_IN_MILLIS -> {
                val hours = hoursBetween(localDateTime, now)
                res.getQuantityString(PluralRes2.hoursAgo, hours, hours)
            }

            // This branch covers gaps of 1 to 6 whole days. Gaps from 7 to 31 days fall to the
            // next branch and are counted in weeks, e.g. 20 days gives 2 weeks.
            diff < 7 * DateUtils.DAY_IN_MILLIS -> {
                val days = daysBetween(localDateTime, now)
                res.getQuantityString(PluralRes2.daysAgo, days, days)
            }

            diff < 32 * DateUtils.DAY_IN_MILLIS -> {
                val weeks = weeksBetween(localDateTime, now)
                res.getQuantityString(PluralRes2.weeksAgo, weeks, weeks)
            }

            // Gaps from 32 to 363 days are shown in months, and so are longer gaps until a full year has passed.
            diff < 364 * DateUtils.DAY_IN_MILLIS || yearsBetween(localDateTime, now) < 1 -> {
                // ChronoUnit.MONTHS counts only complete calendar months, so a 45-day gap shows 1
                // month.
                val months = monthsBetween(localDateTime, now)
                res.getQuantityString(PluralRes2.monthsAgo, months, months)
            }

            else -> {
                // Years are truncated too, so 2 years and 11 months shows 2 years.
                val years = yearsBetween(localDateTime, now)
                res.getQuantityString(PluralRes2.yearsAgo, years, years)
            }
        }
    }


    private fun minutesBetween(start: LocalDateTime, end: LocalDateTime): Int =
        ChronoUnit.MINUTES.between(start, end).toInt()

    private fun hoursBetween(start: LocalDateTime, end: LocalDateTime): Int =
        ChronoUnit.HOURS.between(start, end).toInt()

    private fun daysBetween(start: LocalDateTime, end: LocalDateTime): Int =
        ChronoUnit.DAYS.between(start, end).toInt()

    private fun weeksBetween(start: LocalDateTime, end: LocalDateTime): Int =
        ChronoUnit.WEEKS.between(start, end).toInt()

    private fun monthsBetween(start: LocalDateTime, end: LocalDateTime): Int =
        ChronoUnit.MONTHS.between(start, end).toInt()

    /**
     * The Long count is narrowed to Int for the plural quantity lookup.
     */
    private fun yearsBetween(start: LocalDateTime, end: LocalDateTime): Int =
        ChronoUnit.YEARS.between(start, end).toInt()
}
