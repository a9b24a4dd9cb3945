/*
 * Builds four repayment labels. The first is a fixed localised string, and the others are dates
 * counted from the given time, each an ordinal day followed by the month-pattern text.
 */
package app.jalrobex

import app.datetime.DateFormatHelper.formatDateTime
import app.util.OrdinalFormatter
import au.com.mivozo.marketplace.common.application.ResourceHelper
import formatting.DatePattern
import resources.BnplStrings
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class RepaymentDateGenerator(private val stringResolver: ResourceHelper) {

    fun repaymentDates(localDateTime: LocalDateTime): List<String> {
        val dates = ArrayList<String>()
        // The first entry is resource text, so localDateTime itself never appears as a date.
        dates.add(stringResolver.getFormattedString(BnplStrings.firstRepaymentLabel))
        var dateTime = localDateTime
        // Three further repayments, each 14 days after the previous one.
        repeat(3) {
            // For example, starting from 1 January this gives 15 January, 29 January and 12
            // February.
            dateTime = dateTime.plus(14, ChronoUnit.DAYS)
            dates.add(
                "${OrdinalFormatter.formatOrdinal(dateTime.dayOfMonth)} ${dateTime.formatDateTime(DatePattern.MONTH_PATTERN)}"
            )
        }
        return dates
    }
}
