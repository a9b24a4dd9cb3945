package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.waitUntil

/**
 * A transfer between own accounts, as far as it reaches: the destination picker lists the
 * customer's other own accounts from the server, and the one tapped goes back to the transfer.
 */
@RunWith(RobolectricTestRunner::class)
class TransferToAccountPickerActivityTest {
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
    fun theTappedOwnAccountGoesBackToTheTransfer() {
        // As the transfer details screen opens it: with the number of the account the money leaves.
        val intent = TransferToAccountPickerActivity.createIntent(ApplicationProvider.getApplicationContext(), "100200300")
        val activity = Robolectric.buildActivity(TransferToAccountPickerActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.listRecycler)

        waitUntil("the destination accounts") { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val chosen = TransferToAccountPickerActivity.getSelectedAccount(shadowOf(activity).resultIntent)!!
        assertEquals("Savings", chosen.name)
        assertTrue(server.requests().contains("GET /marketplace/api/bank/transfer/v1/self/toAccounts"))
    }
}
