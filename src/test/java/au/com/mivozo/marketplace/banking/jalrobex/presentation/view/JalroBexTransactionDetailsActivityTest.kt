/*
 * Seeds one purchase and opens its details on the active tab, then waits until the merchant text
 * equals the seeded merchant. It then checks the balance shown. Tapping the pay layout must start
 * JalroBexNextPaymentsActivity with the account number in the account_number extra. The purchase
 * is seeded with 80.00, yet the screen is expected to show $60.00, so the balance shown is not
 * simply the seeded amount.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.jalrobex.Tab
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
import testing.waitUntil
import java.time.LocalDate

/**
 * A pay-later purchase shows the merchant and balance the server keeps, and Pay opens its
 * next repayment's dates.
 */
@RunWith(RobolectricTestRunner::class)
class JalroBexTransactionDetailsActivityTest {
    /**
     * The server comes from the companion so the class rule can wrap the whole class.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun thePurchaseFromTheServerShowsAndPayOpensItsNextRepayment() {
        server.bankingAccountsCards.addPurchase(
            "44556677", "P-7", "Hardware Barn", "80.00", "R-2", LocalDate.now().plusDays(5).toString(),
        )
        val activity = Robolectric.buildActivity(
            JalroBexTransactionDetailsActivity::class.java,
            JalroBexTransactionDetailsActivity.createIntent(context, "44556677", "P-7", Tab.ACTIVE, false)
        ).setup().get()
        val merchant = activity.findViewById<TextView>(ViewIds.purchaseMerchantText)
        // The merchant text is the wait condition because it only matches once the server's
        // purchase has been bound.
        waitUntil("the purchase") { merchant.text.toString() == "Hardware Barn" }
        assertEquals("$60.00", activity.findViewById<TextView>(ViewIds.purchaseBalanceText).text.toString())

        activity.findViewById<android.view.View>(ViewIds.purchasePayLayout).performClick()

        val started = shadowOf(activity).nextStartedActivity
        // Only the target class and one extra are checked; the next payments screen itself is not
        // launched.
        assertEquals(JalroBexNextPaymentsActivity::class.java.name, started.component!!.className)
        assertEquals("44556677", started.getStringExtra("account_number"))
    }
}
