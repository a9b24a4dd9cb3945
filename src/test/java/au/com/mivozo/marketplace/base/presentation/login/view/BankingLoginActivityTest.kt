/*
 * Robolectric tests that walk a bank customer through the registration screens, one activity at a
 * time, against an in-process server. Each screen is built from the intent the previous screen
 * started, filled in through view ids and submitted with a click. The first test starts at the
 * terms screen and stops at the priming screen, where it checks the extras. The second starts at
 * the welcome screen, goes through to home, then checks the password and the banking link the
 * server recorded. Waiting for each following screen idles the main looper in 200 ms steps until
 * an activity is queued.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterBankCustomerActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingCredentialsActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPasswordActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPrimingActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationTermsAndConditionsActivity
import brand.Brand
import java.time.Duration
import org.junit.Assert.assertEquals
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
 * A bank customer accepts the terms, logs in with their banking password and goes on to set up the app
 * (reached from the welcome screen's registration).
 */
@RunWith(RobolectricTestRunner::class)
class BankingLoginActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            // Only the first test signs in as this customer; the second test adds its own, so
            // their registrations stay apart.
            server.authOnboarding.addUser("sam.reid", "Coral-Bay-42", "Sam", "Reid", "sam@example.com", "1979-06-11")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aBankCustomerWithoutTokenGoesOnToSetUpTheApp() {
        // The terms screen is built directly with Brand.MIVOZO instead of being reached from the
        // welcome screen.
        val terms = Robolectric.buildActivity(RegistrationTermsAndConditionsActivity::class.java,
            RegistrationTermsAndConditionsActivity.createIntent(context, Brand.MIVOZO)).setup().get()
        terms.findViewById<View>(ViewIds.productActionPrimaryButton).performClick()
        val login = shadowOf(terms).nextStartedActivity
        assertEquals(BankingLoginActivity::class.java.name, login.component?.className)

        val screen = Robolectric.buildActivity(BankingLoginActivity::class.java, login).setup().get()
        screen.findViewById<EditText>(ViewIds.formEmailInput).setText("sam.reid")
        screen.findViewById<EditText>(ViewIds.formNameInput).setText("Coral-Bay-42")
        screen.findViewById<View>(ViewIds.formCancelButton).performClick()

        // Each try idles the main looper by 200 ms so posted work runs, then checks for a started
        // activity; null keeps the wait going for up to 30 seconds.
        val next = awaitValue("the next screen", seconds = 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(screen).nextStartedActivity
        }
        assertEquals(RegistrationBankingPrimingActivity::class.java.name, next.component?.className)
        // Both extras match the values given to addUser for "sam.reid", so they come from the
        // server's record of that customer.
        assertEquals("Sam", next.getStringExtra("intent_extra_register_priming_first_name"))
        assertEquals("sam@example.com", next.getStringExtra("intent_extra_register_priming_user_email"))
    }

    /**
     * From the welcome screen, a bank customer registers: the bank's terms lead to the banking log-in, and after the
     * e-mail they choose and the new password the server has their app log-in (that e-mail) linked to their banking;
     * home opens.
     */
    @Test
    fun aBankCustomerRegisteringFromTheWelcomeScreenGetsTheirAppLogIn() {
        server.authOnboarding.addUser("kai.bank", "Pine-Ridge-31", "Kai", "Hart", "kai@example.com", "1990-05-05")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, WelcomeActivity.createIntent(context)).setup().get()
        // The switch is set before the register tap, and the test then expects
        // RegisterBankCustomerActivity to be the screen started next.
        welcome.findViewById<CompoundButton>(ViewIds.welcomeBankingSwitch).isChecked = true
        welcome.findViewById<View>(ViewIds.welcomeRegisterButton).performClick()
        val register = Robolectric.buildActivity(RegisterBankCustomerActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        register.findViewById<View>(ViewIds.panelDismissButton).performClick()
        val terms = Robolectric.buildActivity(RegistrationTermsAndConditionsActivity::class.java, shadowOf(register).nextStartedActivity).setup().get()
        terms.findViewById<View>(ViewIds.productActionPrimaryButton).performClick()
        val login = shadowOf(terms).nextStartedActivity
        assertEquals(BankingLoginActivity::class.java.name, login.component?.className)

        val bankLogIn = Robolectric.buildActivity(BankingLoginActivity::class.java, login).setup().get()
        bankLogIn.findViewById<EditText>(ViewIds.formEmailInput).setText("kai.bank")
        bankLogIn.findViewById<EditText>(ViewIds.formNameInput).setText("Pine-Ridge-31")
        bankLogIn.findViewById<View>(ViewIds.formCancelButton).performClick()
        // Screens that talk to the server finish asynchronously, so each later screen is built
        // from the intent that next() waits for.
        val priming = Robolectric.buildActivity(RegistrationBankingPrimingActivity::class.java, next(bankLogIn)).setup().get()
        priming.findViewById<View>(ViewIds.scrollContentButton).performClick()
        val credentials = Robolectric.buildActivity(RegistrationBankingCredentialsActivity::class.java, next(priming)).setup().get()
        credentials.findViewById<EditText>(ViewIds.registration_banking_credentials_email).setText("kai.hart@example.com")
        credentials.findViewById<View>(ViewIds.registration_banking_credentials_submit).performClick()
        val password = Robolectric.buildActivity(RegistrationBankingPasswordActivity::class.java, next(credentials)).setup().get()
        password.findViewById<EditText>(ViewIds.registration_banking_password).setText("Sea-Lion-Orbit-8")
        password.findViewById<EditText>(ViewIds.registration_banking_password_confirm).setText("Sea-Lion-Orbit-8")
        password.findViewById<View>(ViewIds.registration_banking_password_submit).performClick()

        assertEquals(BottomNavigationActivity::class.java.name, next(password).component?.className)
        assertTrue(server.authOnboarding.hasPassword("kai.hart@example.com", "Sea-Lion-Orbit-8"))
        // The new app log-in is linked to the banking username that signed in, "kai.bank".
        assertEquals("kai.bank", server.authOnboarding.linkedBankCustomerOf("kai.hart@example.com"))
    }

    /**
     * Same polling as the first test, labelled with the screen's class name. Robolectric's
     * nextStartedActivity removes the intent it returns, so each started screen is read only once.
     */
    private fun next(screen: Activity): Intent = awaitValue("the screen after ${screen.javaClass.simpleName}", seconds = 30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        shadowOf(screen).nextStartedActivity
    }
}
