/*
 * Maps each score category to its list of dated scores, each a date with a Double.
 */
package app.insights

import app.driving.ScoreCategory
import java.time.LocalDate

data class TrendScore(
    val data: Map<ScoreCategory, List<DateScore>>
) {
    data class DateScore(
        val date: LocalDate,
        val score: Double
    )
}
