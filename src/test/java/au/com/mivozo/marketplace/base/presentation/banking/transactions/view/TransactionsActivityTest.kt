package au.com.mivozo.marketplace.base.presentation.banking.transactions.view

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.viewsOf
import testing.waitUntil

/** Job 33: an account's transactions screen lists the transactions the server keeps for it. */
@RunWith(RobolectricTestRunner::class)
class TransactionsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theAccountsTransactionsFromTheServerAreListed() {
        server.bankingAccountsCards.addAccount("33445566", "Everyday", "Everyday account", "120.00", "150.00")
        server.bankingAccountsCards.addTransaction("33445566", "tx-1", "Corner Cafe", "4.50", "debit", 1)
        server.bankingAccountsCards.addTransaction("33445566", "tx-2", "Salary", "2000.00", "credit", 12)
        val intent = TransactionsActivity.createIntent(context).putExtra("account_number", "33445566")
        val activity = Robolectric.buildActivity(TransactionsActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.resultsList)

        waitUntil("both transactions listed") {
            list.viewsOf(TextView::class.java).map { it.text.toString() }.containsAll(listOf("Corner Cafe", "Salary"))
        }
    }
}
