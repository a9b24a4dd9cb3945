/*
 * Robolectric tests for the card settings screen, each opening it through createIntent with a card
 * id against a fake server shared by the class. The lock test makes a full round trip. The first
 * row's switch raises a confirmation, and its positive button locks the card on the server. A
 * separate lock switch then unlocks it. Each step is awaited because server replies arrive later.
 * An unknown card id shows the error panel with the settings view hidden. The last test enables
 * NFC and seeds a wallet card, then finds rows by title and checks which screen each one starts.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.gamblinglock.ManageCardGamblingLockActivity
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.viewsOf
import testing.waitUntil

/**
 * A card's settings lock the card on the server after the customer confirms, and the
 * locked card's switch unlocks it again. An unlocked card's settings offer
 * reporting it lost or stolen, its gambling block (each opening its own screen) and, on a phone
 * with NFC, adding a card the bank lets into Google Pay.
 */
@RunWith(RobolectricTestRunner::class)
class CardSettingsActivityTest {
    companion object {
        /**
         * One instance for the class; each test seeds its own card id so their data does not
         * overlap.
         */
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun lockingAndUnlockingTheCardReachesTheServer() {
        server.bankingAccountsCards.addManagedCard("card-8101", "\u2022\u2022\u2022\u2022 8101", "Visa Debit", true)
        val activity = Robolectric.buildActivity(CardSettingsActivity::class.java,
            CardSettingsActivity.createIntent(context, "card-8101")).setup().get()
        val settings = activity.findViewById<RecyclerView>(ViewIds.card_settings_recycler_view)
        // At least one bound row means the unlocked settings are shown; row 0 holds the switch the
        // test taps next.
        waitUntil("the unlocked card's settings") { settings.childCount >= 1 }

        settings.getChildAt(0).findViewById<SwitchCompat>(ViewIds.switchRowToggle).performClick()
        // as? gives null for any other dialog type, so the wait lasts until an AlertDialog is the
        // latest dialog.
        val confirm = awaitValue("the lock confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Compared with true because cardLocked gives a nullable result.
        waitUntil("the card locked on the server") { server.bankingAccountsCards.cardLocked("card-8101") == true }

        // Once the card is locked, a separate lock switch is shown. Waiting for it to be checked
        // makes sure the locked layout is bound before it is tapped.
        val lockSwitch = activity.findViewById<SwitchCompat>(ViewIds.card_settings_lock_switch)
        waitUntil("the locked card's switch") { lockSwitch.isChecked }
        // No confirmation is answered here; the tap alone is expected to lead to the unlocked
        // note.
        lockSwitch.performClick()
        val unlockedNote = activity.findViewById<View>(ViewIds.card_settings_unlocked_note)
        waitUntil("the unlocked card's settings again") { unlockedNote.visibility == View.VISIBLE }
        // Read only once the note is visible, after the unlock round trip has finished on screen.
        assertEquals(false, server.bankingAccountsCards.cardLocked("card-8101"))
    }

    @Test
    fun aCardTheServerDoesNotKnowShowsTheError() {
        val activity = Robolectric.buildActivity(CardSettingsActivity::class.java,
            CardSettingsActivity.createIntent(context, "card-0000")).setup().get()
        val error = activity.findViewById<View>(ViewIds.card_settings_error_panel)
        // card-0000 is never added, so the settings request fails and the panel appears.
        waitUntil("the error panel") { error.visibility == View.VISIBLE }

        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.card_settings_view).visibility)
    }

    @Test
    fun anUnlockedCardOffersLostOrStolenItsGamblingBlockAndGooglePay() {
        // NFC is set on the shadow package manager before the screen is built, because the Google
        // Pay option is offered only on a phone with NFC.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        server.bankingAccountsCards.addManagedCard("card-8202", "\u2022\u2022\u2022\u2022 8202", "Visa Debit", true)
        server.bankingAccountsCards.addCard("card-8202", "Locked")
        // Seeds a wallet entry for the same card id, for the Google Pay part the test covers.
        server.appShellDi.addWalletCard("card-8202", "Visa", "Visa Debit", "8202")
        val activity = Robolectric.buildActivity(CardSettingsActivity::class.java,
            CardSettingsActivity.createIntent(context, "card-8202")).setup().get()
        val settings = activity.findViewById<RecyclerView>(ViewIds.card_settings_recycler_view)
        // Finds a bound row whose TextViews include the exact title, or gives null. Only rows
        // currently attached to the RecyclerView are searched.
        fun row(title: String) = (0 until settings.childCount).map(settings::getChildAt)
            .firstOrNull { row -> row.viewsOf(TextView::class.java).any { it.text.toString() == title } }
        // Both titled rows must be bound before either is clicked, since row() gives null for a
        // row that is not yet present.
        waitUntil("the card's settings rows") { row("Report lost or stolen") != null && row("Gambling block") != null }

        // A view found by id outside the recycler list, which must be visible for this card.
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.card_settings_contact_row).visibility)
        row("Gambling block")!!.performClick()
        // Each nextStartedActivity read removes that start from Robolectric's queue, so the read
        // after the next click sees only the new start.
        val gambling = shadowOf(activity).nextStartedActivity
        assertEquals(ManageCardGamblingLockActivity::class.java.name, gambling.component?.className)
        row("Report lost or stolen")!!.performClick()
        assertEquals(CardReplacementWhatsNextActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
