/*
 * Drives the forgot-password form against a local MarketplaceServer that is shared by the class
 * and holds one customer. A helper fills and submits a fresh form, varying only the email and date
 * of birth. The tests then wait on the screen's own outcome: either it finishes, or a snackbar
 * appears. After that they read from the server how many reset messages went out.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.view.View
import android.widget.EditText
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
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.snackbarText
import testing.waitUntil
import testing.ServerRule

/**
 * A customer who forgot the password gives e-mail, names and date of birth; the server
 * matches them, hands out a temporary token and sends the reset message, and the screen moves on
 * to the "check your e-mail" prompt. Details that match no customer send nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The date of birth is stored as year-month-day, while the form is filled as
            // day-month-year ("01-04-1990"). The matching test passes only if the app turns the
            // typed date into the stored one.
            server.authOnboarding.addUser("jess", "Correct-Horse-9", "Jess", "Citizen", "jess@example.com", "1990-04-01")
        }
    }

    /**
     * The names are always "Jess" and "Citizen". The method returns right after the click, without
     * waiting, so each caller waits for its own outcome.
     */
    private fun submit(email: String, dateOfBirth: String): ForgotPasswordActivity {
        val activity = Robolectric.buildActivity(
            ForgotPasswordActivity::class.java,
            ForgotPasswordActivity.createIntent(ApplicationProvider.getApplicationContext()),
        ).setup().get()
        activity.findViewById<EditText>(ViewIds.email_address_edit_text).setText(email)
        activity.findViewById<EditText>(ViewIds.first_name_edit_text).setText("Jess")
        activity.findViewById<EditText>(ViewIds.last_name_edit_text).setText("Citizen")
        activity.findViewById<EditText>(ViewIds.date_of_birth_edit_text).setText(dateOfBirth)
        activity.findViewById<View>(ViewIds.submit_button).performClick()
        return activity
    }

    @Test
    fun matchingDetailsSendTheResetMessageAndOpenTheEmailPrompt() {
        val activity = submit("jess@example.com", "01-04-1990")

        // Finishing marks the success path. waitUntil polls until then.
        waitUntil { activity.isFinishing }

        // The server's request log goes into the failure message, so a mismatch shows what was
        // actually called.
        assertEquals("server had ${server.requests()}", 1, server.authOnboarding.passwordResetMessagesSentTo("jess"))
        assertEquals(MessageHolderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun detailsOfNoCustomerSendNothingAndStayOnTheForm() {
        // The count is read first because the server lives across tests, and the other test may
        // already have sent a message. Comparing with this value works in either test order.
        val before = server.authOnboarding.passwordResetMessagesSentTo("jess")
        val activity = submit("someone@example.com", "01-04-1990")

        // The snackbar marks the refusal. Once it shows, the request has come back, so the count
        // below is final.
        waitUntil("the refusal") { activity.snackbarText() != null }

        assertFalse(activity.isFinishing)
        assertEquals(before, server.authOnboarding.passwordResetMessagesSentTo("jess"))
    }
}
