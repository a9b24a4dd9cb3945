/*
 * Drives the term deposit opening flow through amount entry, offers, summary and receipt, building
 * each next activity from the intent the previous one started. The account, an offer and the terms
 * are stored first on a server shared by the class. After the receipt, the test checks the
 * server's deposits and the account's remaining balance. A second test opens the receipt directly
 * from a hand-built item and checks its expand toggle.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dalnebex.EditAction
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaAmountItem
import app.model.RalreNiaInterestRateItem
import app.model.RalreNiaReceiptItem
import app.model.RalreNiaTermItem
import app.res.ResourceIds
import app.res.ViewIds
import app.resourceids.StringResourceIds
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
import java.math.BigDecimal

/**
 * A term deposit is opened from an offer: the amount entered for the account, the offer
 * picked on the offers screen, its summary confirmed; the receipt shows the amount and the server
 * keeps the new deposit.
 */
@RunWith(RobolectricTestRunner::class)
class AddRalreNiaDetailsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun next(from: Activity): Activity {
        val intent = awaitValue("the next screen") { shadowOf(from).nextStartedActivity }
        // The activity class comes from the intent's component name, and component!! fails the
        // test if the started intent names no class.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun aDepositOpenedFromAnOfferReachesTheReceiptAndTheServer() {
        server.termDeposits.addAccount("12345678", "012-345", "Everyday saver", "20000.00")
        server.termDeposits.addOffer("12345678", "offer-6", "4.50", "6 months", 6, false, true, "RENEW")
        server.termDeposits.setTerms("Terms", "Open term deposit", "The rate is fixed for the term.")
        val account = RalreNiaAccountDetailsItem("Everyday saver", "12345678", "012-345", 0,
            BigDecimal("20000.00"), BigDecimal("20000.00"), "Everyday saver")

        val amountEntry = Robolectric.buildActivity(AddRalreNiaDetailsActivity::class.java,
            AddRalreNiaDetailsActivity.createIntent(context, account)).setup().get()
        // Entered as plain 5000, which the receipt later shows as $5,000.00 and the server keeps
        // as BigDecimal 5000.
        amountEntry.findViewById<TextView>(ViewIds.amountInput).text = "5000"
        amountEntry.findViewById<Button>(ViewIds.submit).performClick()

        val offers = next(amountEntry)
        val list = offers.findViewById<RecyclerView>(ViewIds.Wd)
        // Waits until the first offer's row has a view holder, then taps it to select offer-6, the
        // only offer added.
        awaitValue("the offer") { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        offers.findViewById<Button>(ViewIds.Vd).performClick()

        val summary = next(offers)
        // The secondary button's text stays empty until the terms arrive. Until then takeIf gives
        // null, so the wait keeps polling before the tap.
        awaitValue("the terms") { summary.findViewById<Button>(ViewIds.secondary_button).takeIf { it.text.isNotEmpty() } }
            .performClick()

        val receipt = next(summary)
        assertEquals("$5,000.00", receipt.findViewById<TextView>(ViewIds.receiptAmount).text.toString())
        val deposits = server.termDeposits.deposits("12345678")
        assertEquals(1, deposits.size)
        assertEquals(BigDecimal("5000"), deposits[0].amount)
        // The account's 20000.00 less the 5000 deposit leaves 15000.00.
        assertEquals(BigDecimal("15000.00"), server.termDeposits.availableBalance("12345678"))
    }

    /** Tapping the toggle of a new deposit's receipt hides its amounts and shows the toggle collapsed, a second tap expanded. */
    @Test
    fun theReceiptsToggleShowsTheStateItLeavesTheAmountsIn() {
        val account = RalreNiaAccountDetailsItem("Everyday saver", "12345678", "012-345", 0,
            BigDecimal("15000.00"), BigDecimal("20000.00"), "Everyday saver")
        // The receipt item is built by hand, so this test needs no server data.
        val item = RalreNiaReceiptItem(StringResourceIds.receiptLabel, account, RalreNiaAmountItem(BigDecimal("5000"), "$5,000.00", ""),
            "1 Jan 2027", RalreNiaInterestRateItem(BigDecimal("4.50"), "4.50%", ""), -1, RalreNiaTermItem("6 months", "", ""))
        val receipt = Robolectric.buildActivity(RalreNiaReceiptActivity::class.java,
            RalreNiaReceiptActivity.createIntent(context, item, EditAction.CREATE)).setup().get()
        val toggle = receipt.findViewById<TextView>(ViewIds.receiptExpandToggle)

        toggle.performClick()
        assertEquals(View.GONE, receipt.findViewById<View>(ViewIds.receiptBaseAmountSection).visibility)
        // Index 2 of compoundDrawables is the right-hand drawable, and the shadow gives the
        // resource it was created from.
        assertEquals(ResourceIds.ic_toggle_collapsed, shadowOf(toggle.compoundDrawables[2]).createdFromResId)
        toggle.performClick()
        assertEquals(View.VISIBLE, receipt.findViewById<View>(ViewIds.receiptBaseAmountSection).visibility)
        assertEquals(ResourceIds.ic_toggle_expanded, shadowOf(toggle.compoundDrawables[2]).createdFromResId)
    }
}
