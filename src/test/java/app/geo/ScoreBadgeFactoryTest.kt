/*
 * Builds a scored summary from a user summary with a score of 94.6 and checks the shown score, the
 * distance and the top-tier banner. It then lowers the score to 89.4, builds again and expects the
 * medium-tier banner.
 */
package app.geo

import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import au.com.mivozo.marketplace.common.application.ResourceHelper
import com.talvario.sdk.types.UserSummary
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.Banner
import profile.ScoreSummary

/** The dashboard's score banner: the badge tier follows the score as shown, rounded. */
@RunWith(RobolectricTestRunner::class)
class ScoreBadgeFactoryTest {
    @Test
    fun theRoundedScorePicksTheBadgeTier() {
        val resources = ResourceHelper(ApplicationProvider.getApplicationContext())
        val summary = UserSummary().apply {
            score = 94.6
            tripMetrics = UserSummary.TripMetrics().apply { userScoreTrips = 12; userScoreKm = 1234.4 }
        }

        val top = buildScoreSummary(summary, resources, 2, false) as ScoreSummary.ScoreSummaryScored
        // The first result is asserted after this change, so its values must stay as built from
        // 94.6.
        summary.score = 89.4

        // 94.6 shows as 95, so the display rounds rather than truncates; 1234.4 km shows as 1,234
        // with a thousands separator.
        assertEquals("95", top.scoreDisplay)
        assertEquals("1,234", top.distance)
        assertEquals(Banner(StringResources.topScoreBadgeTitle3, StringResources.topScoreBadgeMessage3), top.banner)
        assertEquals(Banner(StringResources.mediumScoreBadgeTitle3, StringResources.mediumScoreBadgeMessage3),
            buildScoreSummary(summary, resources, 2, false).banner)
    }
}
