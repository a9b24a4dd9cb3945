/*
 * Opens the loan management page with the CASHBACK argument, once for a seeded loan and once for
 * an unseeded one. For the seeded loan the server holds a cashback offer and one action. The test
 * waits for two rows and checks the heading row's title. It then clicks the action row's button
 * and checks that CashbackRequestActivity was started with the loan id in account_number. For
 * loan-404 nothing is seeded, so the page shows its error summary and hides the list.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.ToolbarIds
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.waitUntil

/**
 * A loan's management page lists the loan's heading and its actions from the server; the
 * cashback action opens the loan's cashback request.
 */
@RunWith(RobolectricTestRunner::class)
class ManageLoanActivityTest {
    /**
     * The server is shared through the class rule; loan-404 is never added to it in this class.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startPicasso() = startPicassoProvider()

    @Test
    fun theLoansCashbackActionOpensItsCashbackRequest() {
        // This offer is seeded with five values, without the step pairs that
        // CashbackRequestActivityTest passes.
        server.bankingAccountsCards.addCashbackOffer(
            "loan-52", "Cashback on your loan", "Refinance with us and get cashback.",
            "Apply now", "https://example.org/cashback/apply",
        )
        // The action's last two values are NEXT and PRIMARY; the test checks only its title and
        // what its button opens.
        server.bankingAccountsCards.addLoanAction(
            "loan-52", "Request cashback", "Get cashback when you refinance.", "NEXT", "PRIMARY",
        )
        val activity = Robolectric.buildActivity(
            ManageLoanActivity::class.java,
            ManageLoanActivity.createIntent(context, "loan-52", "CASHBACK")
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(ToolbarIds.list)
        // Both counts must reach two. The adapter may already hold the items before the
        // RecyclerView has laid out the child rows that getChildAt reads.
        waitUntil { list.adapter!!.itemCount == 2 && list.childCount == 2 }

        // Row 0 is the heading. Its Manage loan text is not in the seeded data.
        assertEquals("Manage loan", list.getChildAt(0).findViewById<TextView>(ToolbarIds.manageLoanTitle).text.toString())
        val cashbackRow = list.getChildAt(1)
        assertEquals("Request cashback", cashbackRow.findViewById<TextView>(ToolbarIds.manageLoanActionTitle).text.toString())
        cashbackRow.findViewById<Button>(ToolbarIds.manageLoanActionButton).performClick()

        // The intent is only read from the shadow; the cashback screen is not launched.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CashbackRequestActivity::class.java.name, started.component!!.className)
        assertEquals("loan-52", started.getStringExtra("account_number"))
    }

    @Test
    fun anUnknownLoanShowsTheErrorInsteadOfTheList() {
        val activity = Robolectric.buildActivity(
            ManageLoanActivity::class.java,
            ManageLoanActivity.createIntent(context, "loan-404", "CASHBACK")
        ).setup().get()
        val error = activity.findViewById<View>(ToolbarIds.summary)
        waitUntil { error.visibility == View.VISIBLE }

        // With the error up, the list stays GONE.
        assertEquals(View.GONE, activity.findViewById<View>(ToolbarIds.list).visibility)
    }
}
