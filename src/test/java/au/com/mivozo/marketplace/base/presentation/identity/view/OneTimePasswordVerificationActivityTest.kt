/*
 * Robolectric tests for the one-time-password screen, run against an in-process MarketplaceServer
 * that every test in the class shares. A customer with a mobile number is added once before any
 * test. Each test first calls openedFromCardSettings with its own card id: that signs in, requests
 * a PIN change and opens the screen once the code has been sent. The test then reads the code the
 * server holds for "jess" and submits it, or a code that differs from it, or taps resend. Finally
 * it checks the next started activity, the dialog title and whether the server still holds a code.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.auth2.SecurityAction
import app.card2.CardPinChangeUseCase
import app.repository.CardRepository
import app.res.StringResources
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.SetCardPinActivity
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.waitUntil
import testing.ServerRule

/**
 * The step-up before a card PIN change. The card settings screen has started the PIN
 * change and opens this screen; the code the server sends by SMS is typed in, and the stepped-up
 * customer goes on to the new-PIN screen.
 */
@RunWith(RobolectricTestRunner::class)
class OneTimePasswordVerificationActivityTest {
    /**
     * The server lives in the companion, so every test in the class shares one instance and the
     * class rule that wraps it.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before any test, so all tests sign in as this customer and rely on the
            // mobile number set next; each test adds a different card id to keep its PIN change
            // apart from the others.
            server.authOnboarding.addUser("jess", "Correct-Horse-9", "Jess", "Citizen", "jess@example.com", "1990-04-01")
            server.authOnboarding.setMobileNumber("jess", "0412345678")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Fetches an object from the app's Hilt component: it reads the named private Provider field
     * by reflection, makes it accessible and calls get(). A name that is not a declared field
     * throws NoSuchFieldException, and because the cast is unchecked, a wrong T fails only where
     * the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> provided(name: String): T {
        val component = (context as GeneratedComponentManager<*>).generatedComponent()
        return (component.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(component) as Provider<T>).get()
    }

    /** Jess signs in and starts a PIN change on the card, as the card settings screen does first. */
    private fun openedFromCardSettings(cardId: String): OneTimePasswordVerificationActivity {
        server.bankingAccountsCards.addCard(cardId)
        // The PIN change request is chained with andThen, so it runs only after login completes.
        // If either step errors, the single-lambda subscribe never sets ready, and the wait below
        // does not pass.
        var ready = false
        provided<IdentityRepository>("identityRepositoryProvider").login("jess", "Correct-Horse-9")
            .andThen(CardPinChangeUseCase(provided<CardRepository>("cardRepositoryProvider")).requestPinChange(cardId))
            .subscribe { ready = true }
        waitUntil { ready }
        val intent = OneTimePasswordVerificationActivity.createIntent(context, null, SecurityAction.RESET_CARD_PIN, false)
        val activity = Robolectric.buildActivity(OneTimePasswordVerificationActivity::class.java, intent).setup().get()
        // A non-empty phone-number text marks the code as sent, so tests read the code from the
        // server only after this returns.
        waitUntil("the code sent") { activity.findViewById<TextView>(ViewIds.otp_phone_number_text).text.isNotEmpty() }
        return activity
    }

    /**
     * Gives null when no dialog has been shown or the latest one is not an AlertDialog.
     */
    private fun shownTitle(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    private fun OneTimePasswordVerificationActivity.submit(code: String) {
        findViewById<EditText>(ViewIds.otp_code_input).setText(code)
        findViewById<View>(ViewIds.otp_submit_button).performClick()
    }

    @Test
    fun theCodeSentBySmsOpensTheNewPinScreen() {
        val activity = openedFromCardSettings("card-31")
        // The double-bang fails the test at once if the server holds no code for this customer.
        val code = server.authOnboarding.oneTimePasswordSentTo("jess")!!

        activity.submit(code)
        // Submission finishes asynchronously, so the test polls until an activity has been queued
        // before reading it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(SetCardPinActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // A code that was accepted is no longer held by the server.
        assertNull(server.authOnboarding.oneTimePasswordSentTo("jess"))
    }

    /** Android 14 refuses a receiver registered without an export flag (Robolectric checks it when asked to). */
    @Test
    fun resendingTheCodeWhereAndroidAsksForTheReceiversExportFlagKeepsTheScreen() {
        val activity = openedFromCardSettings("card-33")
        // The property is set only around the click and cleared in finally, so later tests run
        // without the export-flag check even if the click throws.
        System.setProperty("robolectric.validateReceiverExportFlags", "true")
        try {
            activity.findViewById<View>(ViewIds.otp_resend_button).performClick()
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags")
        }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aWrongCodeKeepsTheScreenAndTheCode() {
        val activity = openedFromCardSettings("card-32")
        val code = server.authOnboarding.oneTimePasswordSentTo("jess")!!

        // Always submits a code other than the real one: if the real code is "111111" it sends
        // "222222", otherwise "111111".
        activity.submit(if (code == "111111") "222222" else "111111")
        waitUntil { shownTitle() == context.getString(StringResources.otpInvalidTitle) }

        assertEquals(context.getString(StringResources.otpInvalidTitle), shownTitle())
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertFalse(activity.isFinishing)
        // After a wrong attempt the server still holds the code, so the customer can retry with
        // it.
        assertNotNull(server.authOnboarding.oneTimePasswordSentTo("jess"))
    }
}
