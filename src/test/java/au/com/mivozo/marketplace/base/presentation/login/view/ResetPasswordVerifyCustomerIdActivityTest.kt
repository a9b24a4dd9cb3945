package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.auth7.ResetPasswordUserData
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import java.time.LocalDate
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
import testing.snackbarText
import testing.waitUntil

/**
 * Job 13, the customer-id step: two customers share e-mail, names and date of birth, so the forgot
 * password form sends the customer on to give their customer id; with it the server picks the one
 * customer and the reset goes on to the one-time password step.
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
        }
    }

    /** Opened the way ForgotPasswordActivity.navigateToNext opens it, with the details typed there. */
    private fun openedFromForgotPassword(): ResetPasswordVerifyCustomerIdActivity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val details = ResetPasswordUserData("sam@example.com", firstName = "Sam", lastName = "Lee", dateOfBirth = LocalDate.of(1985, 2, 3))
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
    fun theCustomerIdPicksTheCustomerAndOpensTheOneTimePasswordStep() {
        val activity = openedFromForgotPassword()

        activity.submit("7654321")
        waitUntil("the one-time password step") { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(OneTimePasswordVerificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(true, activity.isFinishing)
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
