/*
 * Pairs a title resource and score category with that trend's dated scores.
 */
package app.trip

import androidx.annotation.StringRes
import app.driving.ScoreCategory
import app.insights.TrendScore.DateScore

data class TrendScoreItem(
    @StringRes val titleResId: Int,
    val trendType: ScoreCategory,
    val dateScores: List<DateScore>
)
