/*
 * Tests the e-mail verification screen against a local server. One test presses resend, checks the
 * server sent one e-mail, and follows the confirmation screen through to its button. The other
 * turns the server's e-mail service off and expects a snackbar with no screen change. The send
 * finishes asynchronously, so the local nextStartedActivity polls the main looper instead of
 * reading the shadow once.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import app.verification2.AuthStepType
import au.com.mivozo.marketplace.base.application.AuthorisationRedirectResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.snackbarText
import testing.waitUntil

/**
 * A product that needs a verified e-mail redirects to the e-mail verification screen; resending
 * the e-mail goes to the server and, once sent, the confirmation screen opens and closes on its button.
 */
@RunWith(RobolectricTestRunner::class)
class EmailVerificationActivityTest {
    /**
     * Static, so both tests share one server.
     */
    companion object {
        private val server = MarketplaceServer()

        /**
         * The class rule keeps the server up for both tests.
         */
        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * A new instance per test. Its target is whatever activity the resolver gives for an
     * EMAIL_VERIFICATION step.
     */
    private val intent = Intent(
        ApplicationProvider.getApplicationContext(),
        AuthorisationRedirectResolver.resolveAuthorisationActivity(listOf(AuthStepType.EMAIL_VERIFICATION)),
    )

    /** Runs the main looper until [activity] opens a screen, or gives up after a few seconds. */
    private fun nextStartedActivity(activity: Activity, seconds: Int = 10): Intent? {
        // With the default 10 seconds and a 20 ms sleep, this makes up to about 500 polls before
        // returning null.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            // Idling runs callbacks the send has posted to the main thread, which is where the
            // next screen is started.
            shadowOf(Looper.getMainLooper()).idle()
            // The shadow consumes the intent it returns, so the first non-null one comes back at
            // once.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun resendingTheEmailOpensTheConfirmationWhichClosesOnItsButton() {
        val verification = Robolectric.buildActivity(EmailVerificationActivity::class.java, intent).setup().get()

        verification.findViewById<View>(ViewIds.resend_button).performClick()
        val next = nextStartedActivity(verification)

        // Exactly one send must have reached the server for this click.
        assertEquals(1, server.authOnboarding.verificationEmailsSent())
        assertEquals(ResendVerificationEmailSuccessActivity::class.java.name, next?.component?.className)
        assertTrue(verification.isFinishing)
        // The confirmation is built from the intent the verification screen started.
        val confirmation = Robolectric.buildActivity(ResendVerificationEmailSuccessActivity::class.java, next).setup().get()
        confirmation.findViewById<View>(ViewIds.itemActionButton).performClick()
        assertTrue(confirmation.isFinishing)
    }

    @Test
    fun whenTheEmailCannotBeSentTheScreenStays() {
        // The shared server's e-mail service is switched off. The finally block switches it back
        // on so the other test can send.
        server.authOnboarding.setEmailServiceDown(true)
        try {
            val verification = Robolectric.buildActivity(EmailVerificationActivity::class.java, intent).setup().get()

            verification.findViewById<View>(ViewIds.resend_button).performClick()

            // The snackbar is how the refusal shows. Polling stops once its text is non-null.
            waitUntil("the refusal") { verification.snackbarText() != null }
            // No screen was started, and the verification screen stays open.
            assertNull(shadowOf(verification).nextStartedActivity)
            assertTrue(!verification.isFinishing)
        } finally {
            server.authOnboarding.setEmailServiceDown(false)
        }
    }
}
