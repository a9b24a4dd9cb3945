/*
 * Turns dated spending amounts into chart points of month index and absolute amount, ordered by
 * date, with January to March moved past December when the dates cross a year end.
 */
package spending.category

import java.math.BigDecimal
import java.time.LocalDate
import java.time.Month

private val earlyMonths = listOf(Month.JANUARY, Month.FEBRUARY, Month.MARCH)

fun sortSpendingByMonth(spendingByMonth: List<Pair<LocalDate, BigDecimal>>): List<Pair<Int, BigDecimal>> {
    val sorted = spendingByMonth.sortedWith { a, b -> compareValues(a.first, b.first) }
    val dates = sorted.map { it.first }
    val months = fiscalMonthIndexes(dates)
    return months.indices.map { i ->
        months[i] to sorted[i].second.abs()
    }
}

// When the dates span both December and January, January to March count as 13 to 15.
private fun fiscalMonthIndexes(list: List<LocalDate>): List<Int> {
    return if (list.any { it.month == Month.DECEMBER } && list.any { it.month == Month.JANUARY })
        list.map { d ->
            val m = d.month.value
            // Example: December, January and February give 12, 13 and 14, but December and
            // February with no January give 12 and 2.
            if (earlyMonths.contains(d.month)) m + 12 else m
        }
    else
        list.map { it.monthValue }
}
