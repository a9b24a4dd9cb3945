/*
 * Drives the legacy log-in screen against a class-wide local MarketplaceServer with one customer,
 * whose username is their email. A helper builds the screen, types both fields and taps the
 * action. Each test then waits for its outcome: a started screen, a snackbar, or nothing at all.
 * The server's request log and its device and lock state show what reached it.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import testing.snackbarText
import testing.waitUntil

/** The legacy log-in screen signs a known customer in with email and password. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            // The username and the email are the same string, so signing in by email works.
            server.authOnboarding.addUser("lee@example.com", "Harbour-Light-7", "Lee", "Ward", "lee@example.com", "1988-02-03")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The method returns right after the click. Any network result arrives later, so each caller
     * waits for its own outcome.
     */
    private fun logIn(email: String, password: String): LoginActivity {
        val screen = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent(context)).setup().get()
        screen.findViewById<EditText>(ViewIds.form_first_edit_text).setText(email)
        screen.findViewById<EditText>(ViewIds.form_second_edit_text).setText(password)
        screen.findViewById<View>(ViewIds.form_action_button).performClick()
        return screen
    }

    @Test
    fun aKnownCustomerSignsInAndMovesOn() {
        val screen = logIn("lee@example.com", "Harbour-Light-7")

        // Each poll moves the main looper's clock on by 200 ms, so delayed work on the main thread
        // can run. The loop ends at the first started intent, or fails after 30 seconds.
        val next = awaitValue("the next screen", seconds = 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(screen).nextStartedActivity
        }
        // Signed in, the customer is asked to accept the latest terms before home.
        assertEquals(UpdateTermsAndConditionsActivity::class.java.name, next.component?.className)
        // A successful sign-in leaves exactly one device recorded for the customer.
        assertEquals(1, server.authOnboarding.devicesOf("lee@example.com").size)
    }

    @Test
    fun aWrongPasswordKeepsTheCustomerOnTheScreen() {
        val screen = logIn("lee@example.com", "wrong-password")

        // The snackbar marks the server's refusal, so the checks below run only after the answer
        // is in.
        waitUntil("the refusal") { screen.snackbarText() != null }

        assertNull(shadowOf(screen).nextStartedActivity)
        // A single wrong password does not lock the account.
        assertFalse(server.authOnboarding.isLocked("lee@example.com"))
    }

    @Test
    fun anEmptyPasswordIsAskedForAndNotSent() {
        // This counts logged requests whose path contains "/oauth/v2/". It is read before and
        // after, because the log holds requests from every test in the class.
        val signIns = { server.requests().count { it.contains("/oauth/v2/") } }
        val before = signIns()
        val screen = logIn("lee@example.com", "")
        // Runs the main looper so validation, which runs without the network, has set the field
        // error.
        shadowOf(Looper.getMainLooper()).idle()

        // The second field's layout shows the emailRequiredError string, and no request is made.
        assertEquals(screen.getString(StringResources.emailRequiredError),
            screen.findViewById<TextInputLayout>(ViewIds.form_second_input_layout).error?.toString())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals(before, signIns())
    }
}
