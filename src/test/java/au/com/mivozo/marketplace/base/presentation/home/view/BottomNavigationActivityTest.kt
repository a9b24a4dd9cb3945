/*
 * Tests home's BottomNavigationActivity, opened after the splash screen has run, with or without a
 * quick action. The server is seeded with a held policy and with outages timed relative to the
 * clock. The tests then check the PIN toast, the home tab's policy list, and the outage dialogs,
 * which appear one after another as each is dismissed. They also check that opening home without a
 * quick action queues one TargetWorker job. @Before resets WorkManager and Picasso before each
 * test.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.aami.marketplace.R
import app.res.StringResources
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import au.com.mivozo.marketplace.base.data.target.TargetWorker
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import deeplink.QuickAction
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
import org.robolectric.shadows.ShadowToast
import server.MarketplaceServer
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import testing.ServerRule
import testing.waitUntil

/**
 * The home screen that log-in and the deep links open (BottomNavigationActivity), with the
 * root component's HomePresenter: the quick action it was opened with and the configuration's
 * outages, which it shows one at a time in the order the configuration lists them.
 */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * The pattern "xxx" prints the offset as "+hh:mm", and also prints "+00:00" at UTC rather than
     * "Z", so every timestamp sent to the server has the same shape.
     */
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")

    /**
     * A negative hour count gives a time in the past. For example, at(-30) to at(-6) is a window
     * that ended six hours ago.
     */
    private fun at(hoursFromNow: Long) = ZonedDateTime.now().plusHours(hoursFromNow).format(format)

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    /** The app starts from its launcher (which loads the configuration), then a deep link opens home. */
    private fun homeOpenedWith(quickAction: QuickAction?): BottomNavigationActivity {
        val splash = SplashActivityTest.launch()
        SplashActivityTest.nextStartedActivity(splash)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(app, quickAction)).setup().get()
        // Idling the main looper runs the work that home posted during setup, such as presenter
        // results and the first dialog, before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /**
     * Returns null once the latest dialog has been dismissed. The final assertNull relies on this.
     */
    private fun shownDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /**
     * The !! fails if the dialog has no standard message view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun aPinSetUpIsConfirmedOnTheHomeTabAndEachActiveOutageIsShownUntilDismissed() {
        server.motorInsuranceClaims.addHeldPolicy("MOT-3003", "AAMI", "Car", "Active", "2021 Mazda 3",
            "2026-02-01", "2027-02-01", true)
        // The three outages run from -1 to 2, from -30 to -6, and from -2 to 1 hours. Only the
        // first and third cover now, so the dialogs count "of 2", in the order added, and the
        // middle outage is skipped.
        server.addOutage("Banking outage", "Transfers are down until noon.", at(-1), at(2))
        server.addOutage("Old outage", "This was yesterday.", at(-30), at(-6))
        server.addOutage("Claims outage", "Claims can't be lodged tonight.", at(-2), at(1))
        val home = homeOpenedWith(QuickAction.PIN_ACTIVATED)

        assertEquals(home.getString(StringResources.homePinActivated), ShadowToast.getTextOfLatestToast())
        // The confirmation opens no tab of its own: home shows its home tab, with the customer's policy.
        waitUntil("the home tab's policy") { home.findViewById<RecyclerView>(R.id.insuranceTabProductsList)?.childCount == 1 }
        val first = shownDialog()!!
        assertEquals("1 of 2\nTransfers are down until noon.", first.message())

        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling after the click lets the next outage dialog be posted and shown.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(first.isShowing)
        val second = shownDialog()!!
        assertEquals("2 of 2\nClaims can't be lodged tonight.", second.message())

        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The ended outage is never shown.
        assertNull(shownDialog())
    }

    @Test
    fun openedWithoutAQuickActionItQueuesTheTargetOffersWork() {
        homeOpenedWith(null)

        val work = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
            .getWorkInfosByTag(TargetWorker::class.java.name).get()
        // Exactly one job tagged with TargetWorker's class name must be queued after home opens
        // without a quick action.
        assertEquals(1, work.size)
    }
}
