/*
 * Robolectric tests for the what's-next screen of a lost or stolen report, run against a fake
 * server shared by the class. The main test registers a managed card and opens the screen with
 * card details from CardMapper. It waits for four rows, checks the cancel step and the title, then
 * taps the last row's button and expects the delivery details screen to be started. The failure
 * test uses a card id the server never got and expects the error view with an empty list.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.content.Context
import android.view.View
import android.widget.Button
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
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * Reporting a card lost or stolen first shows the server's steps of what happens next for
 * that card; its Next action leads on with the card to the replacement's delivery details.
 */
@RunWith(RobolectricTestRunner::class)
class CardReplacementWhatsNextActivityTest {
    companion object {
        /**
         * Shared by both tests through the class rule; the failure test relies on card-0404 never
         * being added to it.
         */
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startPicasso() = startPicassoProvider()

    @Test
    fun theCardsStepsAreShownAndNextLeadsToTheDeliveryDetails() {
        server.bankingAccountsCards.addManagedCard("card-9301", "\u2022\u2022\u2022\u2022 9301", "Visa Debit", true)
        val items = CardMapper.createCardDetails("card-9301", "1 Main St", "Report lost or stolen", null, null, null, null)
        val activity = Robolectric.buildActivity(CardReplacementWhatsNextActivity::class.java,
            CardReplacementWhatsNextActivity.newIntent(context, items, false, null)).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.whats_next_list)
        // Four rows are expected once the server's steps arrive. The Next button sits in the
        // fourth row, at index 3.
        waitUntil("the what's-next steps") { list.childCount == 4 }

        // The texts of all rows are flattened into one list, so the assertion does not depend on
        // which row holds the step.
        val texts = (0 until list.childCount).flatMap { row -> textsOf(list.getChildAt(row)) }
        assertTrue(texts.toString(), texts.contains("We cancel card \u2022\u2022\u2022\u2022 9301"))
        // Matches the action title given to CardMapper above.
        assertEquals("Report lost or stolen", activity.title.toString())
        // first() throws if the row has no Button, so a missing Next button fails the test at this
        // point.
        list.getChildAt(3).viewsOf(Button::class.java).first().performClick()

        // Read straight after the click with no wait, so the screen must start the next activity
        // synchronously on the click.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CardReplacementDeliveryDetailsActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun aCardTheServerDoesNotKnowShowsTheError() {
        val items = CardMapper.createCardDetails("card-0404", "1 Main St", "Report lost or stolen", null, null, null, null)
        val activity = Robolectric.buildActivity(CardReplacementWhatsNextActivity::class.java,
            CardReplacementWhatsNextActivity.newIntent(context, items, false, null)).setup().get()
        val error = activity.findViewById<View>(ViewIds.whats_next_error)
        // The error becomes visible only after the failed lookup returns, hence the wait.
        waitUntil("the error") { error.visibility == View.VISIBLE }

        // No rows are bound once the error is shown.
        assertEquals(0, activity.findViewById<RecyclerView>(ViewIds.whats_next_list).childCount)
    }

    /**
     * Every TextView under the view that viewsOf finds, mapped to its plain string.
     */
    private fun textsOf(view: View): List<String> = view.viewsOf(TextView::class.java).map { it.text.toString() }
}
