package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPrimingActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationTermsAndConditionsActivity
import brand.Brand
import java.time.Duration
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

/** Job 20: a bank customer accepts the terms, logs in with their banking password and goes on to set up the app. */
@RunWith(RobolectricTestRunner::class)
class BankingLoginActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("sam.reid", "Coral-Bay-42", "Sam", "Reid", "sam@example.com", "1979-06-11")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aBankCustomerWithoutTokenGoesOnToSetUpTheApp() {
        val terms = Robolectric.buildActivity(RegistrationTermsAndConditionsActivity::class.java,
            RegistrationTermsAndConditionsActivity.createIntent(context, Brand.MIVOZO)).setup().get()
        terms.findViewById<View>(ViewIds.productActionPrimaryButton).performClick()
        val login = shadowOf(terms).nextStartedActivity
        assertEquals(BankingLoginActivity::class.java.name, login.component?.className)

        val screen = Robolectric.buildActivity(BankingLoginActivity::class.java, login).setup().get()
        screen.findViewById<EditText>(ViewIds.formEmailInput).setText("sam.reid")
        screen.findViewById<EditText>(ViewIds.formNameInput).setText("Coral-Bay-42")
        screen.findViewById<View>(ViewIds.formCancelButton).performClick()

        val next = awaitValue("the next screen", seconds = 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(screen).nextStartedActivity
        }
        assertEquals(RegistrationBankingPrimingActivity::class.java.name, next.component?.className)
        assertEquals("Sam", next.getStringExtra("intent_extra_register_priming_first_name"))
        assertEquals("sam@example.com", next.getStringExtra("intent_extra_register_priming_user_email"))
    }
}
