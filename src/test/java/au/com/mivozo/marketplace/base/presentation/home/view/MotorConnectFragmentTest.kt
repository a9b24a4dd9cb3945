package au.com.mivozo.marketplace.base.presentation.home.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.AchievementsActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.TrendsActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.runIdlingMainLooper
import testing.startPicassoProvider
import testing.startedTelematics
import testing.waitUntil

/**
 * The home screen's motor connect tab shows the signed-in driver's score and scored trips
 * as the server holds them, and the badges it holds (each kind's highest tier reached); from there
 * trends shows the server's dated scores and achievements all the server's badges.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own for the telematics SDK (see TripHistoryActivityTest).
@Config(instrumentedPackages = ["au.com.mivozo.marketplace.base.presentation.home.view"])
class MotorConnectFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theMotorConnectTabShowsTheServersScoreAndOpensTrendsAndAchievements() {
        val account = server.talvarioSdk.addAccount("dana@example.com", "+61400000165", "Dana").accountId
        server.talvarioSummary.setScore(account, 87.0, 12, 340.0)
        // Counted towards two kinds of badge: braking past its second tier, speeding past its first.
        server.talvarioSummary.setBadgeCount(account, "brake", 30)
        server.talvarioSummary.setBadgeCount(account, "speeding", 6)
        server.talvarioSummary.addDatedScore(account, "overall", "2026-11-02", 81.0)
        server.talvarioSummary.addDatedScore(account, "overall", "2026-11-16", 87.0)
        startPicassoProvider()
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val telematics = startedTelematics()
        val driver = UserIdentifier.Email("dana@example.com")
        runIdlingMainLooper {
            CmtCore.authenticationManager.requestPin(driver)
            CmtCore.authenticationManager.login(driver, server.talvarioSdk.pinSentTo("dana@example.com")!!)
        }
        telematics.setOptIn(true)
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = 3
        // As it resumes the dashboard pulls the summary and shows what the SDK holds by then; the
        // resume also drops and re-takes the badge fetch its view started, which can end that
        // fetch with an error. Once both have ended, the driver pulls to refresh.
        val firstBadge = awaitValue("the dashboard") { home.findViewById<TextView>(ViewIds.summaryLabel1) }
        val achievementsLink = home.findViewById<TextView>(ViewIds.motorSecondaryButton)!!
        val linkDisabled = home.getColor(R.color.achievements_link_disabled)
        waitUntil("the driver's summary and the badges' end") {
            telematics.model()!!.accountManager.userSummary != null &&
                (firstBadge.text.isNotEmpty() || achievementsLink.currentTextColor == linkDisabled)
        }
        val refresh = home.findViewById<SwipeRefreshLayout>(ViewIds.motorRefreshLayout)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("the badges") { firstBadge.text.isNotEmpty() && achievementsLink.currentTextColor != linkDisabled }
        // Each kind shows its highest tier reached, or its first.
        assertEquals(listOf(R.string.brakeBadgeTier2Title, R.string.distractionBadgeTier1Title,
            R.string.speedingBadgeTier1Title, R.string.accelBadgeTier1Title).map { home.getString(it) },
            listOf(ViewIds.summaryLabel1, ViewIds.summaryLabel2, ViewIds.summaryLabel3, ViewIds.summaryLabel4)
                .map { home.findViewById<TextView>(it).text.toString() })
        assertEquals("87", home.findViewById<TextView>(ViewIds.motorFooterText).text.toString())
        assertEquals("12", home.findViewById<TextView>(ViewIds.constraintDetailText).text.toString())

        // Trends fetches the dated scores as it is made and, like the dashboard, drops and re-takes
        // that fetch as it resumes: it resumes here once they have come.
        home.findViewById<View>(ViewIds.motorFooterButton).performClick()
        val trends = Robolectric.buildActivity(TrendsActivity::class.java, shadowOf(home).nextStartedActivity)
            .create().start().postCreate(null)
        val range = trends.get().findViewById<TextView>(ViewIds.listTitleText)
        waitUntil("the dated scores") { range.text.isNotEmpty() }
        trends.resume()
        assertEquals("2 Nov 2026 - 16 Nov 2026", range.text.toString())

        achievementsLink.performClick()
        val achievements = Robolectric.buildActivity(AchievementsActivity::class.java,
            shadowOf(home).nextStartedActivity).setup().get()
        // Every badge the server holds: six kinds in three tiers.
        assertEquals(18, achievements.findViewById<RecyclerView>(ViewIds.refreshRecyclerView).adapter!!.itemCount)
    }
}
