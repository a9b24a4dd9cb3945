/*
 * Each test starts the app with Rewards switched off on the server, marks the user onboarded to
 * rewards and sets the scheduled-maintenance flag. It then opens the rewards tab and waits until
 * its maintenance layout shows a retry button. Outages are added on the server with start and end
 * times in hours relative to now. Clicking retry shows one dialog for each outage whose window
 * contains the present, numbered "Warning n of m". The secondary button closes a dialog and shows
 * the next, and after the last one no dialog is showing.
 */
package app.outage

import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout
import au.com.mivozo.marketplace.common.application.AppConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided
import testing.startPicassoProvider

/**
 * The outages that the configuration announces at the app's start are shown one by one by
 * the feature maintenance layout of a feature under maintenance (the home screen's rewards tab),
 * through OutageWarningPresenter.
 */
@RunWith(RobolectricTestRunner::class)
class OutageWarningTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")

    /**
     * at(-1) is an hour ago and at(2) two hours ahead, so an outage built from those two is in
     * progress.
     */
    private fun at(hoursFromNow: Long) = ZonedDateTime.now().plusHours(hoursFromNow).format(format)

    /**
     * Starts the app from its launcher and opens the home screen's rewards tab while the
     * configuration has rewards under maintenance: the tab shows its feature maintenance layout.
     */
    private fun maintenanceLayoutAfterStart(): FeatureMaintenanceLayout {
        // Set before the splash runs, so the configuration read at start already has Rewards
        // switched off.
        server.setFeature("Rewards", false)
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        // Set after the splash and before the home screen is built, which is what reads it.
        RewardsDataStore().onboardedToRewards = true
        rootProvided<AppConfig>("appConfigProvider").scheduleMaintenanceUpliftFlag = true
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()
        // Item 1 is expected to be the rewards tab, whose maintenance layout is looked up below.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = 1
        return awaitValue("the rewards maintenance layout") {
            // isShown also needs every ancestor to be visible, so takeIf yields null until the
            // layout is actually on screen and awaitValue keeps polling.
            home.findViewById<FeatureMaintenanceLayout>(R.id.rewardsTabMaintenance)?.takeIf { it.findViewById<View>(ViewIds.retryBtn).isShown }
        }
    }

    /**
     * getLatestDialog can return a dialog that has already been dismissed, so only one still
     * showing counts.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts that the dialog shows, in layout order. */
    private fun Dialog.texts() = SplashActivityTest.shownTexts(window!!.decorView)

    @Test
    fun retryShowsEachActiveOutageInTurnAndSkipsEndedOnes() {
        // The banking outage runs from one hour ago to two hours ahead, the old one ended six
        // hours ago, and the claims outage runs from two hours ago to one hour ahead.
        server.addOutage("Banking outage", "Transfers are down until noon.", at(-1), at(2))
        server.addOutage("Old outage", "This was yesterday.", at(-30), at(-6))
        server.addOutage("Claims outage", "Claims can't be lodged tonight.", at(-2), at(1))
        val layout = maintenanceLayoutAfterStart()

        layout.findViewById<View>(ViewIds.retryBtn).performClick()
        // Lets the dialog posted by the click show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val first = shownDialog()!!
        // The claims outage comes first although it was added last: it both started earlier and
        // ends sooner than the banking outage. The ended outage is left out, so the count is 2.
        assertEquals(listOf("Claims outage", "Warning 1 of 2", "Claims can't be lodged tonight."), first.texts())

        first.findViewById<View>(ViewIds.secondaryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(first.isShowing)
        val second = shownDialog()!!
        assertEquals(listOf("Banking outage", "Warning 2 of 2", "Transfers are down until noon."), second.texts())

        second.findViewById<View>(ViewIds.secondaryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The ended outage is never shown.
        assertNull(shownDialog())
    }
}
