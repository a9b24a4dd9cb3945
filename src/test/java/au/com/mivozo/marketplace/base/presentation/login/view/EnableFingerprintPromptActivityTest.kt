/*
 * Checks the biometric opt-in screen against a local MarketplaceServer that the class rule serves
 * for the whole class. One customer is added once, before any test. The test then signs that
 * customer in through the app's IdentityRepository and loads their details into UserLocalStore, so
 * the screen has a name to greet. Last, it builds the screen, accepts to bring up a dialog, then
 * declines to see the screen finish and the dismissal recorded in the store.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserLocalStore
import app.res.ViewIds
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.ServerRule
import testing.rootProvided
import testing.waitUntil

/**
 * The biometric opt-in after sign-in: the customer is greeted; accepting opens the fingerprint
 * prompt; declining closes the screen and records that the fingerprint/PIN onboarding was dismissed.
 */
@RunWith(RobolectricTestRunner::class)
class EnableFingerprintPromptActivityTest {
    /**
     * One server is shared by every test in the class, so a customer added here stays for all of
     * them.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            // Runs once, after the class rule has started the server. The greeting asserted below
            // comes from the stored first name "noah", which the test expects shown as "Noah".
            server.authOnboarding.addUser("noah", "Blue-Harbour-3", "noah", "Kim", "noah@example.com", "1990-06-01")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun acceptingOpensTheFingerprintPromptAndDecliningClosesAndRemembers() {
        // The flag flips only when the login and the details load both complete. The screen is
        // built only after that, so it reads a signed-in customer.
        var done = false
        rootProvided<IdentityRepository>("identityRepositoryProvider").login("noah", "Blue-Harbour-3")
            .andThen(rootProvided<UserLocalStore>("userLocalStoreProvider").getUserDetails())
            .subscribe { _ -> done = true }
        waitUntil("signing in", seconds = 10) { done }
        val screen = Robolectric.buildActivity(
            EnableFingerprintPromptActivity::class.java, EnableFingerprintPromptActivity.createIntent(context),
        ).setup().get()
        // The third label of the button bar holds the greeting.
        assertEquals("Hi Noah", screen.findViewById<TextView>(ViewIds.buttonBarThirdLabel).text.toString())

        screen.findViewById<TextView>(ViewIds.buttonBarFirstButton).performClick()
        // Accepting posts its work to the main looper, and idling runs it so the dialog exists
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        assertFalse(screen.isFinishing)

        // The third button is the decline, and it finishes the screen at once, with no idling
        // needed.
        screen.findViewById<TextView>(ViewIds.buttonBarThirdButton).performClick()
        assertTrue(screen.isFinishing)
        assertTrue(rootProvided<UserLocalStore>("userLocalStoreProvider").isFingerprintAndPinOnboardingDismissed())
    }
}
