/*
 * Builds a TrendScore map from ScoreCategory to dated scores. Entries lacking a handle or data are
 * dropped, the rest are keyed by trendToType, and only points with both date and score are kept. A
 * null scores list gives an empty map, while an unknown handle is logged and throws.
 */
package au.com.mivozo.marketplace.base.data.telematics

import app.analytics.Analytics2
import app.driving.ScoreCategory
import app.insights.TrendScore
import au.com.mivozo.marketplace.base.data.telematics.model.ScoresResponse
import java.time.LocalDate
import java.util.Locale

/**
 * Entries sharing a category are concatenated in response order: two "Brake" entries with two and
 * one valid points yield one BRAKING key holding three DateScores.
 */
internal fun mapToTrendScore(scoresResponse: ScoresResponse, dynatraceRepository: Analytics2): TrendScore {
    return TrendScore(
        data = scoresResponse
            .scores
            ?.filter { scoreDataResponse ->
                scoreDataResponse.handle != null && scoreDataResponse.data != null
            }
            ?.groupingBy { trendToType(it.handle ?: "", dynatraceRepository) }
            ?.fold(emptyList<TrendScore.DateScore>()) { accumulated, scoreData ->
                scoreData.data?.filter { data ->
                    data.date != null && data.score != null
                }?.map { scoreDataElement ->
                    TrendScore.DateScore(
                        scoreDataElement.date!!.toLocalDate(),
                        scoreDataElement.score!!
                    )
                }?.let { accumulated + it } ?: accumulated
            }
            ?: mapOf()
    )
}

private fun trendToType(
    trend: String,
    dynatraceRepository: Analytics2
): ScoreCategory {
    // Lowercasing with Locale.ROOT keeps matching independent of the device locale, so "SPEEDING"
    // still maps under a Turkish locale.
    return when (trend.lowercase(Locale.ROOT)) {
        "speeding" -> ScoreCategory.SPEEDING
        "overall" -> ScoreCategory.OVERALL
        "turn" -> ScoreCategory.TURNING
        "accel" -> ScoreCategory.ACCELERATION
        "brake" -> ScoreCategory.BRAKING
        "distraction" -> ScoreCategory.DISTRACTION
        else -> dynatraceRepository
            .logException("CMT - No trend type found for $trend")
            .let { throw IllegalStateException("No trend type found for $trend") }
    }
}

/**
 * Only ISO yyyy-MM-dd text parses; any other format throws DateTimeParseException.
 */
private fun String.toLocalDate() = LocalDate.parse(
    this,
)
