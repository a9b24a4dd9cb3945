package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserLocalStore
import app.auth7.ResetPasswordUserData
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import java.time.Duration
import java.time.LocalDate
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
import testing.rootProvided
import testing.snackbarText
import testing.waitUntil

/**
 * The password reset's customer-id step: two customers share e-mail, names and date of birth, so the forgot
 * password form sends the customer on to give their customer id; with it the server picks the one
 * customer, sends a code by SMS and the reset goes on to the one-time password step, where
 * the code (or a new one sent from there) opens the new password screen, whose new password signs
 * in with the e-mail, though another customer's username is that e-mail.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordVerifyCustomerIdActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomers() {
            server.authOnboarding.addUser("sam", "Correct-Horse-9", "Sam", "Lee", "sam@example.com", "1985-02-03")
            server.authOnboarding.setCustomerId("sam", "1234567")
            server.authOnboarding.addUser("sam2", "Other-Horse-7", "Sam", "Lee", "sam@example.com", "1985-02-03")
            server.authOnboarding.setCustomerId("sam2", "7654321")
            server.authOnboarding.setMobileNumber("sam2", "0498765432")
            // Another customer's username is the shared e-mail.
            server.authOnboarding.addUser("sam@example.com", "Third-Horse-5", "Alex", "Moss", "alex@example.com", "1979-06-07")
        }
    }

    /** Opened the way ForgotPasswordActivity.navigateToNext opens it, with the details typed there (and cached). */
    private fun openedFromForgotPassword(): ResetPasswordVerifyCustomerIdActivity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val details = ResetPasswordUserData("sam@example.com", firstName = "Sam", lastName = "Lee", dateOfBirth = LocalDate.of(1985, 2, 3))
        rootProvided<UserLocalStore>("userLocalStoreProvider").setCachedResetPasswordUserData(details)
        val intent = Intent()
            .setClassName(context, "au.com.mivozo.marketplace.base.presentation.login.view.ResetPasswordVerifyCustomerIdActivity")
            .putExtra("intent_extra_user_data", details)
        return Robolectric.buildActivity(ResetPasswordVerifyCustomerIdActivity::class.java, intent).setup().get()
    }

    private fun ResetPasswordVerifyCustomerIdActivity.submit(customerId: String) {
        findViewById<EditText>(ViewIds.textInputEditText).setText(customerId)
        findViewById<View>(ViewIds.btnCancel).performClick()
    }

    @Test
    fun theCustomerIdPicksTheCustomerWhoseSmsCodeOpensTheNewPasswordScreen() {
        val activity = openedFromForgotPassword()

        activity.submit("7654321")
        waitUntil("the one-time password step") { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OneTimePasswordVerificationActivity::class.java.name, next.component?.className)
        assertEquals(true, activity.isFinishing)
        val otp = Robolectric.buildActivity(OneTimePasswordVerificationActivity::class.java, next).setup().get()
        assertEquals("04** *** 432", otp.findViewById<TextView>(ViewIds.otp_phone_number_text).text.toString())

        otp.findViewById<View>(ViewIds.otp_resend_button).performClick()
        waitUntil("a new code") { server.authOnboarding.passwordResetMessagesSentTo("sam2") == 2 }
        val code = server.authOnboarding.passwordResetCodeSentTo("sam2")!!
        otp.findViewById<EditText>(ViewIds.otp_code_input).setText(code)
        otp.findViewById<View>(ViewIds.otp_submit_button).performClick()

        waitUntil("the new password screen") { shadowOf(otp).peekNextStartedActivity() != null }
        val newPassword = shadowOf(otp).nextStartedActivity
        assertEquals(NewPasswordActivity::class.java.name, newPassword.component?.className)

        // The new password is saved, and the sign-in with the e-mail and it succeeds (the latest terms are asked next).
        val screen = Robolectric.buildActivity(NewPasswordActivity::class.java, newPassword).setup().get()
        screen.findViewById<EditText>(ViewIds.scroll_form_password_input).setText("Blue-Kettle-42")
        screen.findViewById<EditText>(ViewIds.scroll_form_email_input).setText("Blue-Kettle-42")
        screen.findViewById<View>(ViewIds.scroll_form_submit_button).performClick()
        val signedIn = awaitValue("signing in", seconds = 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(screen).nextStartedActivity
        }
        assertTrue(server.authOnboarding.hasPassword("sam2", "Blue-Kettle-42"))
        assertEquals(UpdateTermsAndConditionsActivity::class.java.name, signedIn.component?.className)
    }

    @Test
    fun anUnknownCustomerIdStaysOnTheScreen() {
        val activity = openedFromForgotPassword()

        activity.submit("1111111")
        waitUntil("the refusal") { activity.snackbarText() != null }

        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertFalse(activity.isFinishing)
    }
}
