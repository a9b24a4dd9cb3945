/*
 * Robolectric tests for the card replacement confirmation screen, run against a fake server shared
 * by the class. Each test registers a managed card, builds its details with CardMapper and opens
 * the screen through createIntent, with the boolean argument differing between the two. The first
 * test waits for the cancelled-card line and then checks that the server recorded the replacement.
 * The second presses back straight after setup and expects the screen to finish.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.card.mapper.CardMapper
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import res.ToolbarIds
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * The replacement's confirmation, reached from what happens next, orders the lost card's
 * replacement from the server and shows that the card was cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class CardReplacementConfirmationActivityTest {
    companion object {
        /**
         * One server per class, shared through the class rule by both tests.
         */
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Runs before each test so Picasso's provider is in place before any activity is built.
     */
    @Before
    fun startPicasso() = startPicassoProvider()

    @Test
    fun theConfirmationOrdersTheReplacementAndShowsTheCancelledCard() {
        // The display number is four bullet characters followed by the last four digits, and the
        // confirmation text repeats it in the same form.
        server.bankingAccountsCards.addManagedCard("card-9302", "\u2022\u2022\u2022\u2022 9302", "Visa Debit", true)
        // Only the card id, the address and the action's title are given; the four trailing
        // arguments are null.
        val items = CardMapper.createCardDetails("card-9302", "1 Main St", "Report lost or stolen", null, null, null, null)
        val activity = Robolectric.buildActivity(CardReplacementConfirmationActivity::class.java,
            CardReplacementConfirmationActivity.createIntent(context, false, items, null)).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.sectionList)
        // The list fills only after the server replies, so the test polls until some row shows
        // exactly the cancelled text.
        waitUntil("the confirmation") {
            list.viewsOf(TextView::class.java).any { it.text.toString() == "Card \u2022\u2022\u2022\u2022 9302 cancelled" }
        }

        // Checked only after the confirmation shows, so the replacement order has already reached
        // the server.
        assertTrue(server.bankingAccountsCards.cardReplaced("card-9302"))
        // Its loading indicator is gone once the confirmation shows.
        assertEquals(View.GONE, activity.findViewById<View>(ToolbarIds.loadingView).visibility)
    }

    @Test
    fun goingBackFromADisputedConfirmationWithNoLinkedCardClosesTheScreen() {
        server.bankingAccountsCards.addManagedCard("card-9304", "\u2022\u2022\u2022\u2022 9304", "Visa Debit", true)
        val items = CardMapper.createCardDetails("card-9304", "1 Main St", "Report lost or stolen", null, null, null, null)
        // Same card details as above, but with true and a null last argument: the case the test's
        // name calls disputed with no linked card.
        val activity = Robolectric.buildActivity(CardReplacementConfirmationActivity::class.java,
            CardReplacementConfirmationActivity.createIntent(context, true, items, null)).setup().get()

        // Back is sent through the dispatcher, so any callback the screen registered handles it as
        // it would on a device.
        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(activity.isFinishing)
    }
}
