package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.model.PayeeType
import androidx.test.core.app.ApplicationProvider
import app.account.summary.AccountNumber2
import app.account.summary.AccountType
import app.payments.model.Account
import app.res.ViewIds
import org.junit.Assert.assertEquals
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
import testing.waitUntil
import java.math.BigDecimal

/**
 * Job 35: a transfer between two own accounts, entered on the details screen as an account's
 * transactions open it, goes through the summary to the receipt, and the server's balances move.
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
        }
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
        waitUntil("the destination accounts") { list.childCount > 0 }
        list.getChildAt(0).performClick()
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
        assertEquals("R00000001", receipt.findViewById<TextView>(ViewIds.numberValue).text.toString())
        assertEquals(BigDecimal("1250.00"), server.bankingPayments.balance("100200300"))
        assertEquals(BigDecimal("8450.50"), server.bankingPayments.balance("100200400"))
    }
}
