/*
 * Seeds one pay-later account with two purchases on it, opens that account's purchase list and
 * waits until the recycler shows both merchant names.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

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
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil
import java.time.LocalDate

/** A purchase account's screen lists the purchases the server keeps for it. */
@RunWith(RobolectricTestRunner::class)
class JalroBexTransactionsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theAccountsPurchasesFromTheServerAreListed() {
        // startPicassoProvider runs before the activity is built, as in the other list tests here
        // that call it before a screen opens.
        startPicassoProvider()
        // One due date, five days from today, is shared by both purchases so it stays in the
        // future on any run.
        val due = LocalDate.now().plusDays(5).toString()
        server.bankingAccountsCards.addAccount("55667788", "PayLater", "Pay later", "480.50", "500.00")
        server.bankingAccountsCards.addPurchase("55667788", "P-1", "Hardware Barn", "80.00", "R-2", due)
        server.bankingAccountsCards.addPurchase("55667788", "P-2", "Book Nook", "40.00", "R-5", due)
        val intent = JalroBexTransactionsActivity.navigator(context, "55667788")
        // visible() attaches the window so the RecyclerView lays out the rows that viewsOf
        // searches.
        val activity = Robolectric.buildActivity(JalroBexTransactionsActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.itemRecycler)

        // The wait ends as soon as both names appear, in any order and among any other texts in
        // the rows.
        waitUntil("both purchases listed") {
            list.viewsOf(TextView::class.java).map { it.text.toString() }.containsAll(listOf("Hardware Barn", "Book Nook"))
        }
    }
}
