/*
 * Formats the instant held by a Calendar as English text in four fixed patterns, using shared
 * module-level formatters. Locale.ENGLISH keeps month names and AM/PM markers in English whatever
 * the device locale is.
 */
package app.product.mapping

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private val dayMonthFormat = SimpleDateFormat("dd MMMM", Locale.ENGLISH)
private val yearFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)
private val timeFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)
private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

/**
 * The output uses the formatter's own time zone, not the zone set on the Calendar passed in.
 */
fun formatFullDate(date: Calendar): String {
    return dateFormat.format(date.time)
}

fun formatDayMonth(date: Calendar): String {
    return dayMonthFormat.format(date.time)
}

fun formatTime(date: Calendar): String {
    return timeFormat.format(date.time)
}

fun formatYear(date: Calendar): String {
    return yearFormat.format(date.time)
}
