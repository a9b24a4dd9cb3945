package au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.waitUntil

/** Job 39: the scheduled payments screen lists the standing instructions the server holds. */
@RunWith(RobolectricTestRunner::class)
class ScheduledPaymentsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addScheduledPayment() {
            server.bankingPayments.addOwnAccount("DemandDepositAccount", "634-634", "100200300", "Everyday", "1500.00")
            server.bankingPayments.addOwnAccount("SavingsDepositAccount", "634-634", "100200400", "Savings", "8200.50")
            server.bankingPayments.addScheduledTransferToSelf("Holiday fund", "100200300", "100200400", "75.00",
                "Weekly", "2030-01-06")
        }
    }

    @Test
    fun theServersScheduledPaymentsAreListed() {
        val intent = ScheduledPaymentsActivity.createIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(ScheduledPaymentsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.payments_item_list)

        waitUntil("the scheduled payments") { list.childCount > 0 }
        assertEquals("Holiday fund", list.getChildAt(0).findViewById<TextView>(ViewIds.titleText).text.toString())
    }
}
