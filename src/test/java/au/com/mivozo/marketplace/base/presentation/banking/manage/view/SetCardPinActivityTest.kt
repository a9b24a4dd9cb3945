/*
 * Robolectric tests for the set-PIN keypad, run against a fake server shared by the class. A
 * successful change must begin with a PIN change request on the app's card repository, which the
 * test reaches through the Hilt component by reflection. Only then is the screen opened and the
 * PIN typed twice on its keypad. Success is read from the shown dialog texts and the server's
 * stored PIN. A mismatch is read from the subtitle and from the server's request log, where no PUT
 * may appear after the screen opens.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.card2.CardPinChangeUseCase
import app.repository.CardRepository
import app.res.StringResources
import app.res.ViewIds
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.MarketplaceServer
import testing.shownDialogTexts
import testing.viewsOf
import testing.waitUntil
import testing.ServerRule

/**
 * After the step-up that starts a PIN change, the customer types the new card PIN twice;
 * the app encrypts the PIN block with the server's key and the server's card ends with that PIN.
 */
@RunWith(RobolectricTestRunner::class)
class SetCardPinActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The PIN change request that the step-up screen makes before it opens this one (that screen is
     * not in the build yet), made on the app's own card repository.
     */
    @Suppress("UNCHECKED_CAST")
    private fun startPinChange(cardId: String) {
        // The application context is the Hilt component manager, so its generated component holds
        // the app's providers.
        val component = (context as GeneratedComponentManager<*>).generatedComponent()
        // The provider field is private, so reflection opens it. The field name must match the
        // generated component, or getDeclaredField throws.
        val cards = component.javaClass.getDeclaredField("cardRepositoryProvider")
            .apply { isAccessible = true }.get(component) as Provider<CardRepository>
        // The app delivers results on the main thread, so the test idles its looper until done.
        var started = false
        // Only a successful result sets the flag.
        CardPinChangeUseCase(cards.get()).requestPinChange(cardId).subscribe { started = true }
        waitUntil { started }
        // Asserting after the wait makes a request that never completed fail here rather than
        // later on the screen.
        assertTrue(started)
    }

    /**
     * Taps one digit key per character, then idles the main looper so the screen handles the whole
     * entry before the next call.
     */
    private fun SetCardPinActivity.type(pin: String) {
        // Maps each digit to its key id. getValue throws for any character other than 0 to 9.
        val keys = mapOf(
            '0' to ViewIds.zero_key, '1' to ViewIds.one_key, '2' to ViewIds.two_key, '3' to ViewIds.three_key,
            '4' to ViewIds.four_key, '5' to ViewIds.five_key, '6' to ViewIds.six_key, '7' to ViewIds.seven_key,
            '8' to ViewIds.eight_key, '9' to ViewIds.nine_key,
        )
        pin.forEach { findViewById<android.view.View>(keys.getValue(it)).performClick() }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theSamePinTwiceBecomesTheCardsPin() {
        server.bankingAccountsCards.addCard("card-7")
        // The pending change is requested before the screen is built. The mismatch test skips this
        // step because it expects nothing to be sent.
        startPinChange("card-7")
        val activity = Robolectric.buildActivity(SetCardPinActivity::class.java, SetCardPinActivity.newIntent(context))
            .setup().get()

        // The first entry is the new PIN and the second is its confirmation.
        activity.type("1234")
        activity.type("1234")
        waitUntil("the PIN set") { context.getString(StringResources.set_pin_success_message) in shownDialogTexts() }

        // The PIN as the server stored it, read back only after the success message has shown.
        assertEquals("1234", server.bankingAccountsCards.cardPin("card-7"))
    }

    @Test
    fun theLoadingMessageClosesOnceThePinIsSet() {
        server.bankingAccountsCards.addCard("card-9")
        startPinChange("card-9")
        val activity = Robolectric.buildActivity(SetCardPinActivity::class.java, SetCardPinActivity.newIntent(context))
            .setup().get()

        activity.type("1234")
        activity.type("1234")
        waitUntil("the PIN set") { context.getString(StringResources.set_pin_success_message) in shownDialogTexts() }

        // The loading dialog is found by its text. Any shown dialog that still shows this text
        // fails the test.
        val loading = context.getString(StringResources.set_pin_loading_message)
        assertFalse(ShadowDialog.getShownDialogs().any { dialog ->
            dialog.isShowing && dialog.window!!.decorView.viewsOf(TextView::class.java).any { it.text.toString() == loading }
        })
    }

    @Test
    fun twoDifferentPinsAskAgainAndSendNothing() {
        server.bankingAccountsCards.addCard("card-8")
        val activity = Robolectric.buildActivity(SetCardPinActivity::class.java, SetCardPinActivity.newIntent(context))
            .setup().get()
        // Request count before typing, so that only requests made after the two entries are
        // checked.
        val before = server.requests().size

        activity.type("1234")
        activity.type("4321")

        assertEquals(
            context.getString(StringResources.set_pin_mismatch_message),
            activity.findViewById<TextView>(ViewIds.subtitle).text.toString()
        )
        // Requests are matched by their method prefix, and none may be a PUT.
        assertFalse(server.requests().drop(before).any { it.startsWith("PUT ") })
    }
}
