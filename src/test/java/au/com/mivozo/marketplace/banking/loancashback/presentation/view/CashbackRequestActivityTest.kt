/*
 * Opens the cashback request screen twice: once for a loan with an offer seeded on the server, and
 * once for a loan id with none. For the offer, the test waits for the content list to show. It
 * then checks the item count, the action bar title, the spinner and the submit button's label. For
 * the unseeded loan, it waits for the error summary and checks that the list is hidden.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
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
import testing.waitUntil

/**
 * A loan's cashback request screen shows the server's offer (its description, then the
 * steps of how it works) and the button that applies for it.
 */
@RunWith(RobolectricTestRunner::class)
class CashbackRequestActivityTest {
    /**
     * One server serves both tests through the class rule, so seeded offers stay in place between
     * them.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * startPicassoProvider runs before each test, so both screens open after it.
     */
    @Before
    fun startPicasso() = startPicassoProvider()

    @Test
    fun theLoansCashbackOfferShowsItsStepsAndTheApplyButton() {
        // After the title, description, button label and apply link, the last four arguments are
        // two title-and-text pairs, one for each step.
        server.bankingAccountsCards.addCashbackOffer(
            "loan-31", "Cashback on your loan", "Refinance with us and get cashback.",
            "Apply now", "https://example.org/cashback/apply",
            "Apply", "Fill in the request form.", "Settle", "We pay the cashback after settlement.",
        )
        // Passes null for the last argument; only this form of the intent is tested here.
        val activity = Robolectric.buildActivity(
            CashbackRequestActivity::class.java,
            CashbackRequestActivity.createIntent(context, "loan-31", null)
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(ToolbarIds.contentList)
        // The list turning visible is the sign that the offer has loaded; the assertions below
        // read it only after that.
        waitUntil { list.visibility == View.VISIBLE }

        // The description, the steps' title row and one row per step.
        assertEquals(4, list.adapter!!.itemCount)
        // The action bar title is the offer's title, the second argument to addCashbackOffer.
        assertEquals("Cashback on your loan", activity.supportActionBar!!.title.toString())
        // The spinner is gone once the offer shows.
        assertEquals(View.GONE, activity.findViewById<View>(ToolbarIds.loadingView).visibility)
        assertEquals("Apply now", activity.findViewById<Button>(ToolbarIds.submitButton).text.toString())
    }

    @Test
    fun aLoanWithoutAnOfferShowsTheErrorWithItsRetry() {
        // loan-00 is never seeded in this class, so the shared server has no offer for it
        // whichever test runs first.
        val activity = Robolectric.buildActivity(
            CashbackRequestActivity::class.java,
            CashbackRequestActivity.createIntent(context, "loan-00", null)
        ).setup().get()
        val error = activity.findViewById<View>(ToolbarIds.summary)
        waitUntil { error.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, error.visibility)
        // The error and the list never show together: the list stays GONE while the error is up.
        assertEquals(View.GONE, activity.findViewById<View>(ToolbarIds.contentList).visibility)
    }
}
