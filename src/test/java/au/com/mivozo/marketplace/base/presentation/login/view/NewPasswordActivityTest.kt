package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserLocalStore
import app.auth7.ResetPasswordUserData
import app.res.StringResources
import app.res.ViewIds
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * The password reset's last step: the reset link's code is checked, the new password is set with the token the
 * check gives, and the customer is signed in with it.
 */
@RunWith(RobolectricTestRunner::class)
class NewPasswordActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("ria@example.com", "Old-Harbour-3", "Ria", "Park", "ria@example.com", "1990-04-12")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The forgot-password screens cached who is resetting, as the app's UserLocalStore keeps it. */
    private fun resetStartedFor(details: ResetPasswordUserData) {
        val component = (context as GeneratedComponentManager<*>).generatedComponent()
        val field = component.javaClass.getDeclaredField("userLocalStoreProvider").apply { isAccessible = true }
        ((field.get(component) as Provider<*>).get() as UserLocalStore).setCachedResetPasswordUserData(details)
    }

    private fun openedWithResetCode(): NewPasswordActivity {
        resetStartedFor(ResetPasswordUserData("ria@example.com", firstName = "Ria", lastName = "Park"))
        val code = server.authOnboarding.sendPasswordResetCode("ria@example.com")
        return Robolectric.buildActivity(NewPasswordActivity::class.java, NewPasswordActivity.intentWithToken(context, code)).setup().get()
    }

    /** Runs the screen's clock on until it starts the next screen. */
    private fun NewPasswordActivity.nextScreen() = awaitValue("the next screen", seconds = 30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        shadowOf(this).nextStartedActivity
    }

    private fun NewPasswordActivity.submit(password: String, confirmation: String = password) {
        findViewById<EditText>(ViewIds.scroll_form_password_input).setText(password)
        findViewById<EditText>(ViewIds.scroll_form_email_input).setText(confirmation)
        findViewById<View>(ViewIds.scroll_form_submit_button).performClick()
    }

    @Test
    fun theNewPasswordReplacesTheOldOneAndSignsIn() {
        val screen = openedWithResetCode()

        screen.submit("Blue-Kettle-42")

        val next = screen.nextScreen()
        assertTrue(server.authOnboarding.hasPassword("ria@example.com", "Blue-Kettle-42"))
        // Signed in with the new password, the customer is asked to accept the latest terms.
        assertEquals(UpdateTermsAndConditionsActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aTooShortPasswordIsRefusedOnTheScreenWithoutReachingTheServer() {
        val screen = openedWithResetCode()
        val requestsBefore = server.requests().size

        screen.submit("abc")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val error = screen.findViewById<TextInputLayout>(ViewIds.scroll_form_password_input_layout).error
        assertTrue(screen.getString(StringResources.emailFormatMessage) in error.toString())
        // The catalogue worker may fetch meanwhile; no password call goes out.
        assertTrue(server.requests().drop(requestsBefore).none { "/password" in it })
        assertFalse(server.authOnboarding.hasPassword("ria@example.com", "abc"))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /**
     * Runs the main looper one task at a time, up to [tasks] tasks or [millis] of its clock, and counts the
     * screen's layout passes. Bounded, so a layout that never settles fails the test rather than hanging it
     * (idle() would never return).
     */
    private fun NewPasswordActivity.layoutPasses(tasks: Int = 300, millis: Long = 1000): Int {
        val looper = shadowOf(Looper.getMainLooper())
        var passes = 0
        val counter = ViewTreeObserver.OnGlobalLayoutListener { passes++ }
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(counter)
        val end = SystemClock.uptimeMillis() + millis
        repeat(tasks) { if (looper.nextScheduledTaskTime.toMillis() in 1..end) looper.runOneTask() }
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(counter)
        return passes
    }

    private fun NewPasswordActivity.settles() {
        layoutPasses()
        assertEquals("layout passes once the screen should have settled", 0, layoutPasses())
    }

    @Test
    fun aMismatchThenAPasswordBreakingTheRulesShowTheirMessagesAndAGoodPasswordStillGoesOn() {
        val screen = openedWithResetCode()

        screen.submit("Rata-Bloom-63", "Rata-Bloom-36")
        screen.settles()
        val confirmation = screen.findViewById<TextInputLayout>(ViewIds.scroll_form_email_input_layout)
        assertTrue(screen.getString(StringResources.passwordMismatchMessage) in confirmation.error.toString())

        screen.submit("harbour", "harbour")
        screen.settles()
        val rules = screen.findViewById<TextInputLayout>(ViewIds.scroll_form_password_input_layout).error.toString()
        // Too short, no number, no capital letter.
        for (rule in listOf(StringResources.emailFormatMessage, StringResources.passwordMatchMessage, StringResources.nameInPasswordMessage)) {
            assertTrue(screen.getString(rule) in rules)
        }

        screen.submit("Blue-Kettle-57")
        val next = screen.nextScreen()
        assertTrue(server.authOnboarding.hasPassword("ria@example.com", "Blue-Kettle-57"))
        assertEquals(UpdateTermsAndConditionsActivity::class.java.name, next.component?.className)
    }
}
