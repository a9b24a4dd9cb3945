package au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.view

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/** Job 33: a transaction's row in the account's transactions opens its details, as the server holds them. */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aTransactionsRowOpensItsDetails() {
        startPicassoProvider()
        server.bankingAccountsCards.addAccount("55667788", "Everyday", "Everyday account", "900.00", "900.00")
        server.bankingAccountsCards.addTransaction("55667788", "tx-7", "Harbour Bakery", "12.30", "debit", 2)
        val transactions = Robolectric.buildActivity(TransactionsActivity::class.java,
            TransactionsActivity.createIntent(context).putExtra("account_number", "55667788")).setup().visible().get()
        val list = transactions.findViewById<RecyclerView>(ViewIds.resultsList)
        val row = awaitValue("the transaction's row") {
            (0 until list.childCount).map(list::getChildAt)
                .firstOrNull { row -> row.viewsOf(TextView::class.java).any { it.text.toString() == "Harbour Bakery" } }
        }

        row.performClick()
        val opened = awaitValue("the transaction's details") { shadowOf(transactions).nextStartedActivity }
        val details = Robolectric.buildActivity(TransactionDetailsActivity::class.java, opened).setup().get()

        val name = details.findViewById<TextView>(ViewIds.labelText)
        waitUntil("the transaction's name") { name.text.toString() == "Harbour Bakery" }
        // A debit leaves the account.
        assertEquals("-\$12.30", details.findViewById<TextView>(ViewIds.noteText).text.toString())
    }
}
