package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.model.PayeeType
import androidx.test.core.app.ApplicationProvider
import app.account.summary.AccountNumber2
import app.account.summary.AccountType
import app.payments.model.Account
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.viewsOf
import testing.waitUntil
import java.math.BigDecimal

/**
 * A transfer between two own accounts, entered on the details screen as an account's
 * transactions open it, goes through the summary to the receipt, and the server's balances move.
 * A saved payee and a saved biller are paid the same way, picked from the server's
 * lists, and the payment leaves the account.
 * The account's transactions screen reads the same accounts: the transfer's balance and transaction.
 */
@RunWith(RobolectricTestRunner::class)
class TransferDetailsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addAccounts() {
            server.bankingPayments.addOwnAccount("DemandDepositAccount", "634-634", "100200300", "Everyday", "1500.00")
            server.bankingPayments.addOwnAccount("SavingsDepositAccount", "634-634", "100200400", "Savings", "8200.50")
            server.bankingPayments.addOwnAccount("DemandDepositAccount", "634-634", "100200500", "Bills", "600.00")
            server.bankingPayments.addOwnAccount("DemandDepositAccount", "634-634", "100200600", "Utilities", "300.00")
            server.bankingPayments.addBank("062-000", "Harbour Bank", false, false)
            server.bankingPayments.addPayee("062-000", "12345678", "Jane Citizen")
            server.bankingPayments.addBillerName("23796", "Mivozo Energy")
            server.bankingPayments.addBiller("23796", "1234567890", "Power bill")
        }
    }


    /** The payee list's rows load their logos through Picasso, whose provider the host doesn't start. */
    @Before
    fun startPicasso() = testing.startPicassoProvider()

    /** Opens an activity from the intent the app started it with (some of the pickers are internal to the app). */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * From the own account [from], picks the payee or biller named [name] from the picker that the
     * details screen's payee selector opens with the server's list, then pays [amount] through the
     * summary; the receipt.
     */
    private fun pay(from: Account, type: PayeeType, name: String, amount: String, description: String?,
            formShown: (TransferDetailsActivity) -> Boolean): TransferReceiptActivity {
        val details = Robolectric.buildActivity(TransferDetailsActivity::class.java,
            TransferDetailsActivity.createIntent(ApplicationProvider.getApplicationContext(), type, from)).setup().get()
        val selector = details.findViewById<android.view.View>(ViewIds.toAccountSelector)
        assertTrue("the payee selector shows", selector.isShown)
        selector.performClick()
        val pickerRequest = awaitValue("the picker") { shadowOf(details).nextStartedActivityForResult }.intent
        val picker = open(pickerRequest)
        val row = awaitValue("$name in the picker") {
            picker.window.decorView.viewsOf(RecyclerView::class.java).flatMap { list -> (0 until list.childCount).map(list::getChildAt) }
                .firstOrNull { row -> row.viewsOf(TextView::class.java).any { it.text.toString() == name } }
        }
        row.performClick()
        shadowOf(details).receiveResult(pickerRequest, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitUntil("the payment form") { formShown(details) }

        details.findViewById<TextView>(ViewIds.transferAmountField).text = amount
        description?.let { details.findViewById<TextView>(ViewIds.transferDescriptionField).text = it }
        details.findViewById<android.view.View>(ViewIds.submitButton).performClick()
        val summaryIntent = awaitValue("the summary") { shadowOf(details).nextStartedActivityForResult?.intent }
        val summary = Robolectric.buildActivity(TransferSummaryActivity::class.java, summaryIntent).setup().get()
        summary.findViewById<android.view.View>(ViewIds.footerButton).performClick()
        val receiptIntent = awaitValue("the receipt") {
            generateSequence { shadowOf(summary).nextStartedActivity }
                .firstOrNull { it.component?.className == TransferReceiptActivity::class.java.name }
        }
        receiptIntent.setExtrasClassLoader(TransferReceiptActivity::class.java.classLoader)
        return Robolectric.buildActivity(TransferReceiptActivity::class.java, receiptIntent).setup().get()
    }

    @Test
    fun aTransferToAnOwnAccountMovesTheBalancesAndShowsTheReceipt() {
        val everyday = Account("634-634", AccountNumber2("100200300", "100200300"), "Everyday",
            AccountType.DEMAND_DEPOSIT, BigDecimal("1500.00"), false, null, null)
        val intent = TransferDetailsActivity.createIntent(ApplicationProvider.getApplicationContext(), PayeeType.SELF, everyday)
        val details = Robolectric.buildActivity(TransferDetailsActivity::class.java, intent).setup().get()

        // The destination comes from the own-account picker, as the screen opens it.
        details.findViewById<android.view.View>(ViewIds.toAccountSelector).performClick()
        val pickerRequest = shadowOf(details).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(TransferToAccountPickerActivity::class.java, pickerRequest).setup().get()
        val list = picker.findViewById<RecyclerView>(ViewIds.listRecycler)
        awaitValue("the savings account among the destinations") {
            (0 until list.childCount).map(list::getChildAt)
                .firstOrNull { row -> row.viewsOf(TextView::class.java).any { it.text.toString() == "Savings" } }
        }.performClick()
        shadowOf(details).receiveResult(pickerRequest, Activity.RESULT_OK, shadowOf(picker).resultIntent)

        details.findViewById<TextView>(ViewIds.transferAmountField).text = "250.00"
        details.findViewById<TextView>(ViewIds.transferDescriptionField).text = "Savings"
        details.findViewById<android.view.View>(ViewIds.submitButton).performClick()

        val summaryIntent = awaitValue("the summary") { shadowOf(details).nextStartedActivityForResult?.intent }
        val summary = Robolectric.buildActivity(TransferSummaryActivity::class.java, summaryIntent).setup().get()
        summary.findViewById<android.view.View>(ViewIds.footerButton).performClick()

        val receiptIntent = awaitValue("the receipt") {
            generateSequence { shadowOf(summary).nextStartedActivity }
                .firstOrNull { it.component?.className == TransferReceiptActivity::class.java.name }
        }
        // The platform gives a delivered intent's extras the app's class loader; the receipt is read from them typed.
        receiptIntent.setExtrasClassLoader(TransferReceiptActivity::class.java.classLoader)
        val receipt = Robolectric.buildActivity(TransferReceiptActivity::class.java, receiptIntent).setup().get()
        assertTrue(receipt.findViewById<TextView>(ViewIds.numberValue).text.matches(Regex("R\\d{8}")))
        assertEquals(BigDecimal("1250.00"), server.bankingPayments.balance("100200300"))
        assertEquals(BigDecimal("8450.50"), server.bankingPayments.balance("100200400"))
        // The account's transactions, as the money tab opens them, show the new balance and the transfer.
        val transactions = Robolectric.buildActivity(TransactionsActivity::class.java, TransactionsActivity
            .createIntent(ApplicationProvider.getApplicationContext()).putExtra("account_number", "100200300")).setup().visible().get()
        waitUntil("the transfer listed") {
            transactions.findViewById<RecyclerView>(ViewIds.resultsList).viewsOf(TextView::class.java).any { it.text.toString() == "Transfer to Savings" }
        }
        // The balance is set once the list is shown.
        waitUntil("the new balance") { transactions.findViewById<TextView>(ViewIds.labelTwo).text.toString() == "\$1,250.00" }
    }

    @Test
    fun aPaymentToASavedPayeeLeavesTheAccountAndShowsTheReceipt() {
        val bills = Account("634-634", AccountNumber2("100200500", "100200500"), "Bills",
            AccountType.DEMAND_DEPOSIT, BigDecimal("600.00"), false, null, null)
        val receipt = pay(bills, PayeeType.OTHERS, "Jane Citizen", "42.00", "Dinner") { details ->
            // The payee's bank is looked up before the description is asked for.
            details.findViewById<android.view.View>(ViewIds.transferDescriptionLayout).visibility == android.view.View.VISIBLE
        }

        assertTrue(receipt.findViewById<TextView>(ViewIds.numberValue).text.matches(Regex("R\\d{8}")))
        assertEquals(BigDecimal("558.00"), server.bankingPayments.balance("100200500"))
    }

    @Test
    fun aBillPaidToASavedBillerLeavesTheAccountAndShowsTheReceipt() {
        val utilities = Account("634-634", AccountNumber2("100200600", "100200600"), "Utilities",
            AccountType.DEMAND_DEPOSIT, BigDecimal("300.00"), false, null, null)
        val receipt = pay(utilities, PayeeType.BPAY, "Power bill", "86.40", null) { details ->
            details.findViewById<android.view.View>(ViewIds.toPayeeCard).visibility == android.view.View.VISIBLE
        }

        assertTrue(receipt.findViewById<TextView>(ViewIds.numberValue).text.matches(Regex("R\\d{8}")))
        assertEquals(BigDecimal("213.60"), server.bankingPayments.balance("100200600"))
    }
}
