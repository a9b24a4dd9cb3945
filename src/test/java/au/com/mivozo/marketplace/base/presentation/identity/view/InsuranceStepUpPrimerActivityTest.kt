/*
 * Tests the insurance step-up flow against a local server: the primer, the linking form and the
 * token screen. Two log-ins are added once: an app customer, signed in before the primer, and a
 * bank customer typed into the linking form. After the form is sent, the server is asked which
 * bank customer it linked to the app customer. The token screen test builds that screen on its own
 * and only checks that its button finishes it.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import app.ui.binding.EmptyStateBinding
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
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
import testing.rootProvided
import testing.waitUntil

/**
 * The insurance step-up primer goes on to the linking form, where the signed-in customer's bank log-in
 * (with its token) links their banking and the token screen opens; the token screen's button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class InsuranceStepUpPrimerActivityTest {
    /**
     * Static, so one server serves both tests and keeps the customers added below.
     */
    companion object {
        private val server = MarketplaceServer()

        /**
         * The class rule has the server up before addCustomers runs.
         */
        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomers() {
            // The app log-in that signs in before the primer.
            server.authOnboarding.addUser("ola@example.com", "Red-Kite-5", "Ola", "Berg", "ola@example.com", "1982-03-08")
            // The bank log-in typed into the linking form. The test expects the server to link it
            // to the app customer above.
            server.authOnboarding.addUser("ola.bank", "Bank-Vault-7", "Ola", "Berg", "ola.bank@example.com", "1982-03-08")
        }
    }

    @Test
    fun theBankLogInOnTheLinkingFormLinksTheBankingAndOpensTheTokenScreen() {
        var signedIn = false
        // Sign-in comes first so the link is made for this customer. The flag is set only on
        // success, with up to 10 seconds allowed.
        rootProvided<IdentityRepository>("identityRepositoryProvider").login("ola@example.com", "Red-Kite-5")
            .subscribe { signedIn = true }
        waitUntil("signing in", seconds = 10) { signedIn }
        val intent = InsuranceStepUpPrimerActivity.createIntent(ApplicationProvider.getApplicationContext())
        val primer = Robolectric.buildActivity(InsuranceStepUpPrimerActivity::class.java, intent).setup().get()

        // The primer's only action in this test leads on to the linking form.
        primer.findViewById<View>(ViewIds.scrollImageActionButton).performClick()

        val next = shadowOf(primer).nextStartedActivity
        assertEquals(InsuranceStepUpLinkingActivity::class.java.name, next.component?.className)
        // The primer finishes as the form opens.
        assertTrue(primer.isFinishing)

        val linking = Robolectric.buildActivity(InsuranceStepUpLinkingActivity::class.java, next).setup().get()
        // By the form's ids, the user name goes into formSecondInput, the password into
        // formFirstInput and the token into formThirdInput.
        linking.findViewById<EditText>(ViewIds.formSecondInput).setText("ola.bank")
        linking.findViewById<EditText>(ViewIds.formFirstInput).setText("Bank-Vault-7")
        linking.findViewById<EditText>(ViewIds.formThirdInput).setText("482913")
        // In this form, formCancelButton is the button that sends the log-in.
        linking.findViewById<View>(ViewIds.formCancelButton).performClick()

        // Each poll moves the main looper on 200 ms, so delayed work the form posts gets to run.
        // It gives up after 30 seconds.
        val token = awaitValue("the token screen", seconds = 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(linking).nextStartedActivity
        }
        assertEquals(InsuranceStepUpTokenActivity::class.java.name, token.component?.className)
        // Proves that the server linked the bank log-in to the signed-in app customer.
        assertEquals("ola.bank", server.authOnboarding.linkedBankCustomerOf("ola@example.com"))
    }

    @Test
    fun theTokenScreenClosesOnItsButton() {
        val intent = InsuranceStepUpTokenActivity.createIntent(ApplicationProvider.getApplicationContext())
        val token = Robolectric.buildActivity(InsuranceStepUpTokenActivity::class.java, intent).setup().get()
        // The first child of the content root is the layout's root, which EmptyStateBinding binds
        // to reach its action button.
        val content = token.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

        EmptyStateBinding.bind(content).actionButton.performClick()

        // The token screen finishes itself on its button.
        assertTrue(token.isFinishing)
    }
}
