/*
 * Models a driving score summary as a sealed pair of variants that share the score, trip and
 * distance text, accessibility descriptions and a banner. Only the scored variant adds a display
 * string for the score, while the unscored one still carries an integer score.
 */
package profile

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable

@StabilityInferred(parameters = 0)
sealed class ScoreSummary(
    val score: Int,
    val trips: String,
    val distance: String,
    val scoreContentDescription: String,
    val scoreBreakdownContentDescription: String,
    val banner: Banner,
) : Serializable {

    @StabilityInferred(parameters = 0)
    class ScoreSummaryScored(
        score: Int,
        val scoreDisplay: String,
        trips: String,
        distance: String,
        scoreContentDescription: String,
        scoreBreakdownContentDescription: String,
        banner: Banner
    ) : ScoreSummary(
        score, trips, distance, scoreContentDescription,
        scoreBreakdownContentDescription, banner
    )

    /**
     * These are plain classes, not data classes, so two instances are equal only when they are the
     * same object.
     */
    @StabilityInferred(parameters = 0)
    class ScoreSummaryUnscored(
        score: Int,
        trips: String,
        distance: String,
        scoreContentDescription: String,
        scoreBreakdownContentDescription: String,
        banner: Banner,
    ) : ScoreSummary(
        score, trips, distance, scoreContentDescription,
        scoreBreakdownContentDescription, banner
    )
}
