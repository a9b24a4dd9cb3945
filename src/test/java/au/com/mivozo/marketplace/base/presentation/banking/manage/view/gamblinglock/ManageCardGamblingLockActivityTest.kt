/*
 * Robolectric tests for the gambling block screen, opened through newIntent with a card id and the
 * state "Unlocked", against a fake server shared by the class. The switch test waits for the
 * content, checks the masked card number and taps the switch. It then waits for the progress
 * dialog to close before reading the server's state. The error test uses an unknown id and expects
 * the top section shown in place of the content.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view.gamblinglock

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.waitUntil
import testing.ServerRule

/**
 * The card's gambling block screen shows the server's disclaimer for the card, and turning
 * the switch on blocks gambling on the server's card.
 */
@RunWith(RobolectricTestRunner::class)
class ManageCardGamblingLockActivityTest {
    companion object {
        /**
         * Shared by both tests; card-0000 is never added to it.
         */
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun turningTheSwitchOnBlocksGamblingOnTheCard() {
        // Seeded with "Unlocked", the same value passed to newIntent below.
        server.bankingAccountsCards.addCard("card-4501", "Unlocked")
        val activity = Robolectric.buildActivity(
            ManageCardGamblingLockActivity::class.java,
            ManageCardGamblingLockActivity.newIntent(context, "card-4501", "Unlocked")
        ).setup().get()
        val content = activity.findViewById<View>(ViewIds.gambling_lock_content)
        // The content stays hidden until the server's disclaimer for the card has loaded.
        waitUntil { content.visibility == View.VISIBLE }
        // The card is shown masked: four bullets, then the last four digits of its id.
        assertEquals("\u2022\u2022\u2022\u2022 4501", activity.findViewById<TextView>(ViewIds.value_text).text.toString())

        val toggle = activity.findViewById<SwitchCompat>(ViewIds.toggle_switch)
        toggle.performClick()
        // A null latest dialog keeps the wait going, and only a dialog that has closed ends it.
        waitUntil("the update's progress closed") { ShadowDialog.getLatestDialog()?.isShowing == false }

        // The server's state is read once progress has closed, and the switch is then expected to
        // stay on.
        assertEquals("Locked", server.bankingAccountsCards.gamblingLockState("card-4501"))
        assertTrue(toggle.isChecked)
    }

    @Test
    fun aCardTheServerDoesNotKnowShowsTheErrorWithItsRetry() {
        val activity = Robolectric.buildActivity(
            ManageCardGamblingLockActivity::class.java,
            ManageCardGamblingLockActivity.newIntent(context, "card-0000", "Unlocked")
        ).setup().get()
        // included_top_section is the error view with its retry, shown once the lookup fails.
        val error = activity.findViewById<View>(ViewIds.included_top_section)
        waitUntil { error.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.gambling_lock_content).visibility)
    }
}
