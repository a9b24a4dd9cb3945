package app.outage

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/**
 * Job 5: the outages that the configuration announces at the app's start are shown one by one by
 * the feature maintenance layout, through OutageWarningPresenter.
 */
@RunWith(RobolectricTestRunner::class)
class OutageWarningTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")

    private fun at(hoursFromNow: Long) = ZonedDateTime.now().plusHours(hoursFromNow).format(format)

    /** Starts the app from its launcher, then puts a maintenance layout on the screen it opens. */
    private fun maintenanceLayoutAfterStart(): FeatureMaintenanceLayout {
        val splash = SplashActivityTest.launch()
        val next = SplashActivityTest.nextStartedActivity(splash)
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().get()
        val layout = FeatureMaintenanceLayout(screen, null)
        screen.setContentView(layout)
        return layout
    }

    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts that the dialog shows, in layout order. */
    private fun Dialog.texts() = SplashActivityTest.shownTexts(window!!.decorView)

    @Test
    fun retryShowsEachActiveOutageInTurnAndSkipsEndedOnes() {
        server.addOutage("Banking outage", "Transfers are down until noon.", at(-1), at(2))
        server.addOutage("Old outage", "This was yesterday.", at(-30), at(-6))
        server.addOutage("Claims outage", "Claims can't be lodged tonight.", at(-2), at(1))
        val layout = maintenanceLayoutAfterStart()

        layout.findViewById<View>(ViewIds.retryBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val first = shownDialog()!!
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
