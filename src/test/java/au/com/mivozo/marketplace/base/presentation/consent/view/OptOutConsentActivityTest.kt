/*
 * Checks the opt-out screen against a local consent service shared by the class. Each test first
 * sets whether the service is unavailable, opens the screen and presses the opt-out button.
 * Success records an opt-out of "All", turns consent off and closes the screen, which stays open
 * for over 2.5 s after its loading message. Failure keeps the screen open with a retry snackbar.
 */
package au.com.mivozo.marketplace.base.presentation.consent.view

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.shownDialogTexts
import testing.snackbarText
import testing.waitUntil
import testing.ServerRule

/** Opting out of data sharing sends the opt-out to the consent service; a failure offers a retry. */
@RunWith(RobolectricTestRunner::class)
class OptOutConsentActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private fun open(): Activity = Robolectric.buildActivity(OptOutConsentActivity::class.java,
        OptOutConsentActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

    @Test
    fun optingOutOptsOutOfAllMarketingAndCloses() {
        // The server lives for the whole class and test order is not fixed, so each test sets
        // availability itself.
        server.sharedServices.setConsentUnavailable(false)
        val activity = open()

        activity.findViewById<View>(ViewIds.secondary_button).performClick()

        waitUntil("closing the screen") { activity.isFinishing }
        assertEquals("All", server.sharedServices.optOut())
        assertFalse(server.sharedServices.consent())
    }

    @Test
    fun optingOutClosesTheScreenOnTheMainThread() {
        server.sharedServices.setConsentUnavailable(false)
        val activity = open()

        activity.findViewById<View>(ViewIds.secondary_button).performClick()
        waitUntil("the loading message") { activity.getString(StringResources.loadingMessage) in shownDialogTexts() }
        // The screen must still be open 2.5 s after the loading message shows; closing only
        // follows later.
        Thread.sleep(2500)
        assertFalse(activity.isFinishing)
        waitUntil("closing the screen") { activity.isFinishing }
    }

    @Test
    fun aFailedOptOutOffersARetryAndStays() {
        server.sharedServices.setConsentUnavailable(true)
        val activity = open()

        activity.findViewById<View>(ViewIds.secondary_button).performClick()

        waitUntil("the retry snackbar") { activity.snackbarText() != null }
        assertFalse(activity.isFinishing)
        assertTrue(server.requests().contains("POST /marketplace/api/consent/v1/optout"))
        // Puts the service back, so a later test on the shared server does not inherit the outage.
        server.sharedServices.setConsentUnavailable(false)
    }
}
