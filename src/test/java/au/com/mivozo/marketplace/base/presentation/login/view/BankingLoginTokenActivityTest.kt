package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPrimingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The banking log-in's token step: a bank customer whose banking log-in asked for a token goes on, with the
 * details the banking log-in gave, to the registration priming screen.
 */
@RunWith(RobolectricTestRunner::class)
class BankingLoginTokenActivityTest {

    @Test
    fun continuingCarriesTheBankCustomerOnToRegistration() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = BankingLoginTokenActivity.newIntent(context, "Sam", "Lee", "sam@example.com")
        val activity = Robolectric.buildActivity(BankingLoginTokenActivity::class.java, intent).setup().get()

        activity.findViewById<View>(ViewIds.scrollDetailAction).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RegistrationBankingPrimingActivity::class.java.name, next.component?.className)
        assertEquals("sam@example.com", next.getStringExtra("intent_extra_register_priming_user_email"))
        assertEquals(true, activity.isFinishing)
    }
}
