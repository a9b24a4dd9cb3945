/*
 * Tests the account screens against a local MarketplaceServer. The helper opens
 * TransactionsActivity for an account and waits until the given transaction is listed and the
 * account title is filled. It then clicks the header and builds AccountDetailsActivity from the
 * intent that was started. One test checks the term deposit row on the details; the other clicks
 * the primary button on a loan's details and checks the activity it starts.
 */
package au.com.mivozo.marketplace.banking.accountdetails.presentation.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.banking.belleren.presentation.view.BelleRenActivity
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.RalreNiaContainer
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import databinding.FlexiRateContainerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import product.ProductType
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * An account's transactions, then its header opens the account's details with its term deposit.
 * A loan's details open its interest summary for a loan.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theAccountsHeaderOpensItsDetailsWithItsTermDeposit() {
        // Each test starts the image provider before opening any screen.
        startPicassoProvider()
        server.bankingAccountsCards.addAccount("44556677", "Everyday", "Everyday account", "900.00", "900.00")
        server.bankingAccountsCards.addTransaction("44556677", "tx-1", "Corner Cafe", "4.50", "debit", 1)
        // One term deposit of 5000.00 on the account.
        server.bankingAccountsCards.addTermDeposit("44556677", "td-1", "5000.00", "4.50", 6, 1, "Renew", "Renew", "Release")
        val details = detailsFromTheTransactions("44556677", "Corner Cafe")

        val deposits = details.findViewById<RalreNiaContainer>(ViewIds.flexi_rates_list)
        // The container holds one child per term deposit.
        assertEquals(1, deposits.childCount)
        val title = FlexiRateContainerBinding.bind(deposits.getChildAt(0)).itemRalreniaHeaderBinding.titleText.text
        // The amount must appear formatted with a dollar sign and thousands separator; the assert
        // prints the title if it fails.
        assertTrue(title.toString(), title.contains("$5,000.00"))
    }

    @Test
    fun aLoansDetailsOpenItsInterestSummaryForALoan() {
        startPicassoProvider()
        // The available balance is null, and the loan's balance is negative.
        server.bankingAccountsCards.addAccount("44556688", "MortgageLoanAccount", "Home loan", null, "-250000.00")
        server.bankingAccountsCards.addTransaction("44556688", "tx-2", "Repayment", "1800.00", "credit", 3)
        val details = detailsFromTheTransactions("44556688", "Repayment")

        details.findViewById<View>(ViewIds.account_details_primary_button).performClick()

        val summary = shadowOf(details).nextStartedActivity
        assertEquals(BelleRenActivity::class.java.name, summary.component?.className)
        // The loan's product type travels as the serializable extra "product_type".
        assertEquals(ProductType.MORTGAGE_LOAN, summary.getSerializableExtra("product_type"))
    }

    /** The account's transactions, as the money tab opens them; once loaded, their header opens the details. */
    private fun detailsFromTheTransactions(account: String, transaction: String): AccountDetailsActivity {
        // The account number is passed as the "account_number" extra, as the money tab does.
        val transactions = Robolectric.buildActivity(TransactionsActivity::class.java,
            TransactionsActivity.createIntent(context).putExtra("account_number", account)).setup().visible().get()
        val list = transactions.findViewById<RecyclerView>(ViewIds.resultsList)
        // The header opens the details only once they are loaded: their request may answer after the transactions'.
        waitUntil("the transaction listed and the account loaded") {
            list.viewsOf(TextView::class.java).any { it.text.toString() == transaction } &&
                transactions.findViewById<TextView>(ViewIds.accountTitleText).text.isNotEmpty()
        }
        transactions.findViewById<View>(ViewIds.accountHeader).performClick()
        // Polls until the header click has started an activity, then returns its intent.
        val opened = awaitValue("the account's details") { shadowOf(transactions).nextStartedActivity }
        return Robolectric.buildActivity(AccountDetailsActivity::class.java, opened).setup().get()
    }
}
