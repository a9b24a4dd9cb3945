/*
 * Drives PIN re-authentication end to end against an in-process fake server. The customer is
 * signed in, registered to the device and soft-logged-out through the app's own root-provided
 * services. The PIN screen is then built and fed a wrong PIN, then the right one, by clicking its
 * digit keys. The test checks the screen's error text, the activity it starts next and how many
 * OAuth token requests reach the server.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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

/**
 * Re-authentication, PIN branch: a soft-logged-out customer with a PIN set up signs in again with it and reaches home; a
 * mistyped PIN is told as wrong on the pad first.
 */
@RunWith(RobolectricTestRunner::class)
class ReauthWithPinActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        /**
         * Runs once, after the class rule has started the shared server. The username here is the
         * e-mail, and 3917 is the PIN the test finally types.
         */
        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("ava@example.com", "Green-Field-7", "Ava", "Moss", "ava@example.com", "1988-09-03")
            server.authOnboarding.setPin("ava@example.com", "3917")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aSoftLoggedOutCustomerSignsInAgainWithThePinAndReachesHome() {
        rootProvided<UserLocalStore>("userLocalStoreProvider").setUsername("ava@example.com")
        val identity = rootProvided<IdentityRepository>("identityRepositoryProvider")
        var done = false
        // The three steps are chained in order and done flips only when the whole chain completes.
        // A failing step leaves done false, and the ten-second wait then gives up.
        identity.login("ava@example.com", "Green-Field-7")
            .andThen(rootProvided<UserAccountService>("userAccountServiceProvider").registerUserToDevice())
            .andThen(identity.softLogout())
            .subscribe { done = true }
        waitUntil("signing in and out", seconds = 10) { done }
        // Baseline count of the token requests made during set-up. The last assertion expects
        // exactly two more across the mistyped and the right PIN.
        val tokens = server.requests().count { it.startsWith("POST /oauth/v2/") }

        val screen = Robolectric.buildActivity(ReauthWithPinActivity::class.java,
            ReauthWithPinActivity.createIntent(context)).setup().get()
        // The list is indexed by digit: keys[c - '0'] turns '3' into 3 and so picks three_key.
        // This holds only while the list stays in 0 to 9 order.
        val keys = listOf(ViewIds.zero_key, ViewIds.one_key, ViewIds.two_key, ViewIds.three_key, ViewIds.four_key,
            ViewIds.five_key, ViewIds.six_key, ViewIds.seven_key, ViewIds.eight_key, ViewIds.nine_key)
        // A mistyped PIN is told as such on the pad; its digits are deleted and the right PIN typed.
        "3971".forEach { screen.findViewById<View>(keys[it - '0']).performClick() }
        waitUntil("the wrong PIN told", seconds = 30) {
            screen.findViewById<TextView>(ViewIds.errorText).text.toString() == "Incorrect PIN. Please try again."
        }
        // One delete per typed digit, so the pad holds nothing before 3917 is entered.
        repeat(4) { screen.findViewById<View>(ViewIds.delete_key).performClick() }
        "3917".forEach { screen.findViewById<View>(keys[it - '0']).performClick() }

        // nextStartedActivity takes the intent off Robolectric's queue, so it can be read only
        // once; awaitValue polls until it is non-null.
        val next = awaitValue("the next screen", seconds = 30) { shadowOf(screen).nextStartedActivity }
        assertEquals(BottomNavigationActivity::class.java.name, next.component?.className)
        assertEquals(tokens + 2, server.requests().count { it.startsWith("POST /oauth/v2/") })
    }
}
