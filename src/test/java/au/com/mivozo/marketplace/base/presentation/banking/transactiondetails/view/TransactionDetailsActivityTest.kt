/*
 * Tests the transaction details screen, reaching it the way the app does. Each test seeds its own
 * account and transaction on a class-wide server and opens that account's transactions screen. It
 * then taps the transaction's row and builds the details screen from the recorded intent. The
 * helper detailsFromTheTransactions holds this path. The tests check the name and signed amount,
 * that the loading view is gone, and that a card transaction's "not me" dispute starts the
 * selection screen. That screen must receive the transaction and account ids. Each test uses a
 * different account number, so data seeded by one test does not appear in another test's list.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.SelectTransactionsActivity
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * A transaction's row in the account's transactions opens its details, as the server holds them.
 * A card transaction's details offer its dispute, whose "not me" opens the card's transactions to dispute.
 */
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
        val details = detailsFromTheTransactions("55667788", "Harbour Bakery")

        val name = details.findViewById<TextView>(ViewIds.labelText)
        // The details load from the server after the screen is built, so the test waits for the
        // name before reading the amount.
        waitUntil("the transaction's name") { name.text.toString() == "Harbour Bakery" }
        // A debit leaves the account.
        assertEquals("-\$12.30", details.findViewById<TextView>(ViewIds.noteText).text.toString())
    }

    @Test
    fun theDetailsShowWithoutTheLoadingSpinner() {
        startPicassoProvider()
        server.bankingAccountsCards.addAccount("55667711", "Everyday", "Everyday account", "900.00", "900.00")
        server.bankingAccountsCards.addTransaction("55667711", "tx-9", "Corner Cafe", "4.50", "debit", 2)
        val details = detailsFromTheTransactions("55667711", "Corner Cafe")

        waitUntil("the transaction's name") { details.findViewById<TextView>(ViewIds.labelText).text.toString() == "Corner Cafe" }
        val spinner = details.findViewById<View>(ViewIds.loadingBinding).findViewById<View>(ViewIds.loadingView)
        // The spinner must be GONE, not merely INVISIBLE, once the details are shown.
        assertEquals(View.GONE, spinner.visibility)
    }

    @Test
    fun aCardTransactionsDisputeOpensTheCardsTransactionsToDispute() {
        startPicassoProvider()
        server.bankingAccountsCards.addAccount("55667799", "DemandDepositAccount", "Everyday account", "900.00", "900.00")
        server.bankingAccountsCards.addTransaction("55667799", "tx-8", "Unknown Store", "39.90", "debit", 2)
        // Marks tx-8 as disputable with card-4701; the last argument is the card's label as it is
        // shown.
        server.bankingAccountsCards.setDisputableWithCard("55667799", "tx-8", "card-4701", "\u2022\u2022\u2022\u2022 4701")
        val details = detailsFromTheTransactions("55667799", "Unknown Store")
        // The dispute button is in the layout from the start: the details (whose card and options it reads) come first.
        waitUntil("the transaction's details") { details.findViewById<TextView>(ViewIds.labelText).text.toString() == "Unknown Store" }

        details.findViewById<View>(ViewIds.actionButton).performClick()
        // The options dialog is captured right after the click, and its decor view is searched
        // again after an option is tapped.
        val options = ShadowDialog.getLatestDialog().window!!.decorView
        awaitValue("the dispute's options") {
            // On each poll, every list in the dialog is laid out at 1080 by 2000 so its rows are
            // bound before the text is searched.
            options.viewsOf(RecyclerView::class.java).forEach { it.measure(0, 0); it.layout(0, 0, 1080, 2000) }
            options.viewsOf(TextView::class.java).firstOrNull { it.text.toString() == "I didn't make this transaction" }
        }.performClick()
        // Both dispute types the app maps are offered: "not right" opens the dispute's reasons.
        assertTrue(options.viewsOf(TextView::class.java).any { it.text.toString() == "Something's not right with this transaction" })

        val opened = shadowOf(details).nextStartedActivityForResult.intent
        assertEquals(SelectTransactionsActivity::class.java.name, opened.component?.className)
        assertEquals("tx-8", opened.getStringExtra("transaction_id"))
        // The account the transactions opened the details for, whose card transactions are listed.
        assertEquals("55667799", opened.getStringExtra("account_id"))
    }

    /** The account's transactions, as the money tab opens them; the row of [name] opens its details. */
    private fun detailsFromTheTransactions(account: String, name: String): TransactionDetailsActivity {
        // Starts the transactions screen the way the money tab does, with the account number under
        // the account_number extra.
        val transactions = Robolectric.buildActivity(TransactionsActivity::class.java,
            TransactionsActivity.createIntent(context).putExtra("account_number", account)).setup().visible().get()
        val list = transactions.findViewById<RecyclerView>(ViewIds.resultsList)
        // Rows arrive after the server replies, so the search repeats until some row holds a
        // TextView whose text is exactly the given name.
        val row = awaitValue("the transaction's row") {
            (0 until list.childCount).map(list::getChildAt)
                .firstOrNull { row -> row.viewsOf(TextView::class.java).any { it.text.toString() == name } }
        }
        row.performClick()
        // The row's click starts the details screen without asking for a result, so the test polls
        // the plain started record.
        val opened = awaitValue("the transaction's details") { shadowOf(transactions).nextStartedActivity }
        return Robolectric.buildActivity(TransactionDetailsActivity::class.java, opened).setup().get()
    }
}
