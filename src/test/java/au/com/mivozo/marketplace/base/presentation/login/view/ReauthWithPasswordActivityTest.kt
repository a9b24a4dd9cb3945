/*
 * Checks that a soft-logged-out customer gets back home with just a password. The test first
 * builds that state through the app's own services: it stores the username, signs in, registers
 * the device, soft-logs out, and stores the latest terms version as accepted. It then counts token
 * requests, signs in on the screen, and expects home along with exactly one new token request.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.account.repository.MarketingPreferencesService
import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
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
import testing.rootProvided
import testing.waitUntil

/** A customer whose session was soft-logged out signs in again with the password and reaches home. */
@RunWith(RobolectricTestRunner::class)
class ReauthWithPasswordActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("sam@example.com", "Quiet-River-4", "Sam", "Hale", "sam@example.com", "1990-04-12")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aSoftLoggedOutCustomerSignsInAgainAndReachesHome() {
        // Signed in on this device earlier with the current terms accepted; then the session was soft-logged out.
        rootProvided<UserLocalStore>("userLocalStoreProvider").setUsername("sam@example.com")
        // Login, device registration and soft logout run in order, as one chain.
        val identity = rootProvided<IdentityRepository>("identityRepositoryProvider")
        var done = false
        // The flag flips only after the soft logout completes, so the session is in its logged-out
        // state before the screen opens.
        identity.login("sam@example.com", "Quiet-River-4")
            .andThen(rootProvided<UserAccountService>("userAccountServiceProvider").registerUserToDevice())
            .andThen(identity.softLogout())
            .subscribe { done = true }
        waitUntil("signing in and out", seconds = 10) { done }
        // Fetches version "1" as the latest terms and saves it, so the terms count as accepted. In
        // LoginActivityTest, a customer without this goes to UpdateTermsAndConditionsActivity
        // instead of home.
        rootProvided<MarketingPreferencesService>("marketingPreferencesServiceProvider").run {
            getTermsAndConditionsLatestVersion("1")
            saveTermsAndConditionsLatestVersion()
        }
        // Counts the token POSTs made so far, so the check at the end sees only what the screen
        // itself sends.
        val tokens = server.requests().count { it.startsWith("POST /oauth/v2/") }

        val screen = Robolectric.buildActivity(ReauthWithPasswordActivity::class.java,
            ReauthWithPasswordActivity.createIntent(context)).setup().get()
        // The wallpaper input takes the password, and the second button submits it.
        screen.findViewById<EditText>(ViewIds.wallpaper_input_field).setText("Quiet-River-4")
        screen.findViewById<View>(ViewIds.wallpaper_second_button).performClick()

        // Polls for up to 30 seconds for the first started intent.
        val next = awaitValue("the next screen", seconds = 30) { shadowOf(screen).nextStartedActivity }
        assertEquals(BottomNavigationActivity::class.java.name, next.component?.className)
        // Re-authentication sends exactly one token request. Adding or removing one breaks this
        // equality.
        assertEquals(tokens + 1, server.requests().count { it.startsWith("POST /oauth/v2/") })
    }
}
