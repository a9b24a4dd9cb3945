/*
 * Seeds one weather alert preference that is turned off, then opens the preferences screen and
 * waits for its one row. It checks the row's caption and that its switch is off, taps the switch,
 * and waits until the server reports the preference enabled. rows lays the list out tall enough
 * that every row is attached before counting.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.waitUntil

/**
 * The notification preferences from the server show as switches; turning one on saves it
 * on the server.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPreferenceUpliftActivityTest {
    /**
     * A single server, seeded once before the class, serves every test here.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        /**
         * The last argument, false, makes the preference start turned off, which the switch check
         * below relies on.
         */
        @BeforeClass
        @JvmStatic
        fun setPreferences() {
            server.sharedServices.setWeatherPreference("Insurance", "Severe weather alerts",
                "Warnings for your insured address", false)
        }
    }

    /**
     * Measuring with 0 means no size limit. Laying out 4000 pixels tall attaches every row, so the
     * child count equals the number of rows shown.
     */
    private fun rows(list: RecyclerView): Int {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.childCount
    }

    @Test
    fun preferencesShowAndATurnedOnSwitchIsSaved() {
        val intent = NotificationPreferenceUpliftActivity.createIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(NotificationPreferenceUpliftActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.scrollableItemList)
        // Exactly one row, because only one preference was seeded.
        waitUntil("showing the preferences") { rows(list) == 1 }
        val row = list.getChildAt(0)
        assertEquals("Severe weather alerts", row.findViewById<TextView>(ViewIds.caption).text.toString())
        val toggle = row.findViewById<SwitchCompat>(ViewIds.toggle)
        assertFalse(toggle.isChecked)

        // The tap alone must save the change: no save button is pressed, and the wait below polls
        // the server for it.
        toggle.performClick()
        waitUntil("saving the weather alerts") { server.sharedServices.isWeatherPreferenceEnabled }
    }
}
