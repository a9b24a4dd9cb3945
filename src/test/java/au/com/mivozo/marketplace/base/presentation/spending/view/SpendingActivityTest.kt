/*
 * Robolectric test of spending insights against the shared server. Four transactions dated today
 * are added: three on the account added with true and one on the account added with false. The
 * test waits for a categories row showing $12.50 and one showing $60.00, clicks the latter, and
 * checks that CategoryDetailsActivity then shows $60.00 as its total. awaitRow lays the whole
 * window out until a TextView with the amount appears, and returns its ancestor that sits directly
 * in a RecyclerView.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.viewsOf
import testing.waitUntil
import java.time.LocalDate

/**
 * Spending insights total the month's spending of the covered accounts by category (the
 * server sums its transactions), and a category opens its details with its total.
 */
@RunWith(RobolectricTestRunner::class)
class SpendingActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theCategoriesTotalsAreShownAndACategoryOpensItsDetails() {
        // Dated today, so every transaction falls in the current month that the screen totals.
        val today = LocalDate.now().toString()
        server.homeProductsRewards.addBankingAccount("123456789", "Everyday Account", true)
        server.homeProductsRewards.addBankingAccount("555000111", "Other Bank Account", false)
        // Groceries on the first account add up to 40.25 + 19.75 = 60.00, the total both screens
        // must show. The 99.00 grocery on the second account must stay out of it, or the row would
        // read $159.00.
        server.homeProductsRewards.addSpendingTransaction("123456789", today, "40.25", 6, "Groceries", 21, "Corner Grocer")
        server.homeProductsRewards.addSpendingTransaction("123456789", today, "19.75", 6, "Groceries", 22, "Fresh Market")
        server.homeProductsRewards.addSpendingTransaction("123456789", today, "12.50", 5, "Food and drink", 23, "Cafe")
        server.homeProductsRewards.addSpendingTransaction("555000111", today, "99.00", 6, "Groceries", 21, "Corner Grocer")
        val activity = Robolectric.buildActivity(SpendingActivity::class.java).setup().get()
        // The single 12.50 Food and drink transaction forms its own row. Waiting for it shows the
        // list has loaded before the groceries row is looked up.
        awaitRow(activity.window.decorView, "$12.50")
        val groceries = awaitRow(activity.window.decorView, "$60.00")

        groceries.performClick()

        val details = shadowOf(activity).nextStartedActivity
        assertEquals(CategoryDetailsActivity::class.java.name, details.component!!.className)
        val detailsActivity = Robolectric.buildActivity(CategoryDetailsActivity::class.java, details).setup().get()
        val total = detailsActivity.findViewById<TextView>(ViewIds.labelTwo)
        waitUntil("the category's total") { total.text.toString() == "$60.00" }
    }

    /** Lays the screen out until a row of the categories list shows [amount], and returns the row. */
    private fun awaitRow(root: View, amount: String): View {
        var row: View? = null
        waitUntil("a category of $amount") {
            // Exact 1080 by 1920 specs give the window a fixed size, so the RecyclerView has room
            // to bind and lay out its rows.
            root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            row = root.viewsOf(TextView::class.java).firstOrNull { it.text.toString() == amount }
                ?.let { generateSequence<View>(it) { view -> view.parent as? View }.firstOrNull { view -> view.parent is RecyclerView } }
            row != null
        }
        return row!!
    }
}
