/*
 * Checks the PIN set-up prompt against a class-wide local MarketplaceServer holding one customer,
 * who is added once. Each test signs that customer in through IdentityRepository and loads their
 * details into UserLocalStore before it builds the screen, so the greeting has a name. One test
 * skips and expects home, a finished screen and the dismissal stored. The other chooses to enable
 * and, since this customer has no PIN yet, expects the PIN registration screen.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserLocalStore
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterPinActivity
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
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
import testing.rootProvided
import testing.waitUntil

/**
 * The PIN set-up prompt: after log-in (here from email verification) the customer is greeted and offered a
 * PIN; skipping opens home and records that the PIN/fingerprint onboarding was dismissed.
 */
@RunWith(RobolectricTestRunner::class)
class EnablePinPromptActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("mia", "Green-Kettle-8", "mia", "Lopez", "mia@example.com", "1988-02-14")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Each test calls this on its own and so signs in again, against the same customer on the
     * shared server. waitUntil polls the flag for up to 10 seconds, so the screen is never built
     * before the login and the details load have completed.
     */
    private fun openAfterSignIn(): EnablePinPromptActivity {
        var done = false
        rootProvided<IdentityRepository>("identityRepositoryProvider").login("mia", "Green-Kettle-8")
            .andThen(rootProvided<UserLocalStore>("userLocalStoreProvider").getUserDetails())
            .subscribe { _ -> done = true }
        waitUntil("signing in", seconds = 10) { done }
        // fromEmailVerification = true opens the screen the way the email verification path does.
        return Robolectric.buildActivity(
            EnablePinPromptActivity::class.java, EnablePinPromptActivity.createIntent(context, fromEmailVerification = true),
        ).setup().get()
    }

    @Test
    fun skippingGreetsThenOpensHomeAndRemembersTheChoice() {
        val screen = openAfterSignIn()
        // The greeting sits in the frame's action footer, with the stored first name "mia" shown
        // as "Mia".
        assertEquals("Hi Mia", screen.findViewById<TextView>(ViewIds.frameActionFooter).text.toString())

        // The primary button is the skip, and it starts home and finishes the screen in the same
        // click.
        screen.findViewById<TextView>(ViewIds.frameActionPrimaryButton).performClick()

        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
        assertTrue(rootProvided<UserLocalStore>("userLocalStoreProvider").isFingerprintAndPinOnboardingDismissed())
    }

    @Test
    fun enablingWithoutAPinOpensPinSetup() {
        val screen = openAfterSignIn()

        // The secondary button enables. No PIN was ever set for this customer, so it leads to PIN
        // registration.
        screen.findViewById<TextView>(ViewIds.frameActionSecondaryButton).performClick()

        assertEquals(RegisterPinActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
