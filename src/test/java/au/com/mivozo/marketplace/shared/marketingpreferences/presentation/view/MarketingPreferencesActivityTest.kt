/*
 * Opens the marketing preferences screen and waits until the first option shows as selected, which
 * means the server's preferences have loaded. It then deselects that option, saves from the menu,
 * and waits for the screen to finish. Finally it reads the server: email consent is off, mail
 * stays on, and overall consent is still true.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view

import android.view.View
import android.widget.CheckedTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.waitUntil
import testing.ServerRule

/** The customer's marketing channels load from the consent service; one switched off is saved there. */
@RunWith(RobolectricTestRunner::class)
class MarketingPreferencesActivityTest {
    /**
     * A single server serves the whole class through the class rule.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun switchingOffEmailSavesItWithTheConsentService() {
        val intent = MarketingPreferencesActivity.createIntent(ApplicationProvider.getApplicationContext(), true)
        val activity = Robolectric.buildActivity(MarketingPreferencesActivity::class.java, intent).setup().get()
        // The test expects this view to be the email channel, since the assertions below check
        // "EMAIL".
        val email = activity.findViewById<CheckedTextView>(ViewIds.firstOption)
        // Relies on the server starting with email consent on. Otherwise the option never becomes
        // selected and the wait does not end.
        waitUntil("loading the preferences") { email.isSelected }

        email.performClick()
        // The click changes the selection at once, before anything is saved.
        assertFalse(email.isSelected)
        shadowOf(activity).clickMenuItem(ViewIds.action_save)

        // The save runs only from the menu item. The screen finishing is the sign that the save
        // completed.
        waitUntil("closing the screen") { activity.isFinishing }
        assertFalse(server.sharedServices.channelConsent("EMAIL"))
        assertTrue(server.sharedServices.channelConsent("MAIL"))
        assertTrue(server.sharedServices.consent())
    }
}
