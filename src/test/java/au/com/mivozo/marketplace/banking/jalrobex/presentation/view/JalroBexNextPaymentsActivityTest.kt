/*
 * Gets the purchase the next payments screen needs by fetching it through the app's
 * PurchaseRepository from the seeded server and mapping it with PurchaseMapper, then opens the
 * screen with it. The test waits for seven day rows, checks the first row's icon, picks the third
 * row and confirms in the alert dialog. It waits for the success message before reading the new
 * date from the server. Row index 2 must move the repayment to two days after the original due
 * date.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.purchases.Purchase
import app.res.ViewIds
import data.repository.PurchaseRepository
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import purchase.mapping.PurchaseMapper
import resources.ResourceStrings
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided
import testing.shownDialogTexts
import testing.waitUntil
import java.time.LocalDate

/**
 * A purchase's next repayment lists the week of days it can move to, from its original
 * date; picking an open day and confirming moves the repayment on the server.
 */
@RunWith(RobolectricTestRunner::class)
class JalroBexNextPaymentsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun confirmingAnotherDayMovesTheNextRepaymentOnTheServer() {
        // The due date is set relative to today, so the offered days lie ahead of the clock
        // whenever the test runs.
        val due = LocalDate.now().plusDays(3)
        server.bankingAccountsCards.addPurchase("33445566", "P-100", "Corner Store", "200.00", "R-2", due.toString())
        val repository = rootProvided<PurchaseRepository>("purchaseRepositoryProvider")
        var fetched: Purchase? = null
        // The subscriber only stores the emitted purchase; the test does not assume it has arrived
        // by the next line.
        repository.getPurchase("33445566", "P-100").subscribe { it -> fetched = it }
        // awaitValue is given a lambda that reads fetched, and the mapped purchase is built from
        // what it returns.
        val purchase = PurchaseMapper.mapPurchase(awaitValue("the purchase") { fetched })

        val activity = Robolectric.buildActivity(
            JalroBexNextPaymentsActivity::class.java,
            JalroBexNextPaymentsActivity.createIntent(context, "33445566", purchase)
        ).setup().get()
        val days = activity.findViewById<RecyclerView>(ViewIds.recyclerList)
        waitUntil("the seven days") { days.childCount == 7 }
        // Only the first row's icon is checked, not whether the other rows show one.
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById<View>(ViewIds.itemRowIcon).visibility)

        // Index 2 is two rows after the first. The final assertion relies on each row being one
        // day later than the one before it.
        days.getChildAt(2).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil("the moved repayment") { activity.getString(ResourceStrings.successMessage) in shownDialogTexts() }
        // Worked example: due is today plus 3 days, so the moved repayment must be today plus 5
        // days.
        assertEquals(due.plusDays(2).toString(), server.bankingAccountsCards.repaymentDate("33445566", "P-100"))
    }
}
