/*
 * Starts the priming screen with a first name, last name and email, then presses its continue
 * button. It checks that the screen finishes and hands the email on to the credentials screen
 * through the intent it started.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The banking registration priming screen (opened as BankingLoginTokenActivity opens it)
 * continues to the credentials screen, which shows the email the user came with.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationBankingPrimingActivityTest {

    @Test
    fun continuingShowsTheCredentialsScreenWithTheEmail() {
        val intent = RegistrationBankingPrimingActivity.createIntent(
            ApplicationProvider.getApplicationContext(), "Ada", "Lovelace", "ada@example.com"
        )
        val priming = Robolectric.buildActivity(RegistrationBankingPrimingActivity::class.java, intent).setup().get()

        // The next intent is read straight after the click without idling the looper, so the start
        // must happen within the click itself.
        priming.findViewById<android.view.View>(ViewIds.scrollContentButton).performClick()

        val next = shadowOf(priming).nextStartedActivity
        assertEquals(RegistrationBankingCredentialsActivity::class.java.name, next.component?.className)
        assertTrue(priming.isFinishing)

        // The credentials screen is built only from the captured intent, so the email can reach it
        // only through that intent's extras.
        val credentials = Robolectric.buildActivity(RegistrationBankingCredentialsActivity::class.java, next).setup().get()
        assertEquals(
            "ada@example.com",
            credentials.findViewById<EditText>(ViewIds.registration_banking_credentials_email).text.toString()
        )
    }
}
