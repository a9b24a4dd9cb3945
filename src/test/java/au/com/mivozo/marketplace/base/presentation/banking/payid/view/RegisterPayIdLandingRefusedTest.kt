/*
 * Checks under Robolectric that a refusal seeded on the server makes the landing screen's button
 * open the unavailable screen. That screen must then show the refusal's title and message. The
 * class has its own server instance, so this refusal is kept apart from the candidates seeded in
 * the other PayID test.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue

/**
 * When the bank refuses the candidate PayIDs (a 422 with a payment failure code), the landing
 * screen opens the unavailable screen with the bank's reason.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterPayIdLandingRefusedTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun refuse() {
            // The refusal carries a code and two texts; the test checks only that the two texts
            // reach the unavailable screen.
            server.bankingPayments.refuseCandidatePayIds("REALTIME_FAILURE_001", "PayID unavailable", "Your account can't have a PayID")
        }
    }

    @Test
    fun theBanksReasonOpensTheUnavailableScreen() {
        val intent = RegisterPayIdLandingActivity.createIntent(ApplicationProvider.getApplicationContext())
        val landing = Robolectric.buildActivity(RegisterPayIdLandingActivity::class.java, intent).setup().get()

        landing.findViewById<Button>(ViewIds.image_card_action_button).performClick()
        // The refusal comes back from the server asynchronously, so the test polls for the started
        // activity.
        val opened = awaitValue("the unavailable screen opened") { shadowOf(landing).nextStartedActivity }

        assertEquals(PayIdUnavailableStateActivity::class.java.name, opened.component?.className)
        // The recorded intent is used unchanged, so the test checks the reason exactly as the
        // landing screen packed it.
        val unavailable = Robolectric.buildActivity(PayIdUnavailableStateActivity::class.java, opened).setup().get()
        val shown = listOf(ViewIds.title_text, ViewIds.message_text)
            .map { unavailable.findViewById<android.widget.TextView>(it).text.toString() }.toSet()
        assertEquals(setOf("PayID unavailable", "Your account can't have a PayID"), shown)
    }
}
