/*
 * Tests the scheduled payments screen against a server seeded once with two own accounts and a
 * weekly transfer between them. One test checks the listed row's title and its next payment date.
 * The other test walks the add flow through a bottom sheet, the details screen with both account
 * pickers, a date dialog and the summary. It then reads the last scheduled payment the server
 * kept. Robolectric only records started activities, so picker results are handed back by hand
 * through receiveResult in the shared helper pick.
 */
package au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferDetailsActivity
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferFromAccountPickerActivity
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferReceiptActivity
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferSummaryActivity
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferToAccountPickerActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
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
import testing.viewsOf
import testing.waitUntil
import java.math.BigDecimal
import java.time.LocalDate

/**
 * The scheduled payments screen lists the standing instructions the server holds, with
 * their next payment date; a transfer scheduled from it (add, the transfers the server entitles
 * the customer to, the details, the summary) is kept by the server.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduledPaymentsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addScheduledPayment() {
            // Both accounts share a BSB; the from-picker later chooses "Everyday" and the
            // to-picker chooses "Savings", and the seeded schedule refers to both accounts by
            // number.
            server.bankingPayments.addOwnAccount("DemandDepositAccount", "634-634", "100200300", "Everyday", "1500.00")
            server.bankingPayments.addOwnAccount("SavingsDepositAccount", "634-634", "100200400", "Savings", "8200.50")
            // The start date 2030-01-06 is what the list test expects to see rendered as "Next
            // payment - 6 Jan 2030".
            server.bankingPayments.addScheduledTransferToSelf("Holiday fund", "100200300", "100200400", "75.00",
                "Weekly", "2030-01-06")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun theServersScheduledPaymentsAreListed() {
        val intent = ScheduledPaymentsActivity.createIntent(context)
        val activity = Robolectric.buildActivity(ScheduledPaymentsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.payments_item_list)

        // The list fills only after the server replies, so the test waits for a first child before
        // reading any row.
        waitUntil("the scheduled payments") { list.childCount > 0 }
        assertEquals("Holiday fund", list.getChildAt(0).findViewById<TextView>(ViewIds.titleText).text.toString())
        assertEquals("Next payment - 6 Jan 2030", list.getChildAt(0).findViewById<TextView>(R.id.scheduleText).text.toString())
    }

    /** Picks the account named [name] from a picker's list and hands the choice back to the details screen. */
    private fun pick(details: TransferDetailsActivity, picker: Activity, request: android.content.Intent, name: String) {
        // Searches every child of every RecyclerView in the picker for a row holding a TextView
        // whose text is exactly the given name. The test then clicks the whole row rather than the
        // label.
        val row = awaitValue("$name in the picker") {
            picker.window.decorView.viewsOf(RecyclerView::class.java).flatMap { list -> (0 until list.childCount).map(list::getChildAt) }
                .firstOrNull { row -> row.viewsOf(TextView::class.java).any { it.text.toString() == name } }
        }
        row.performClick()
        // The test passes the picker's result intent together with the original request intent, so
        // the details screen matches the result to the request it started.
        shadowOf(details).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
    }

    @Test
    fun aTransferScheduledFromTheListIsKeptByTheServer() {
        val payments = Robolectric.buildActivity(ScheduledPaymentsActivity::class.java,
            ScheduledPaymentsActivity.createIntent(context)).setup().get()
        payments.findViewById<View>(ViewIds.payments_add_button).performClick()
        // The sheet is accepted only once it is showing and section4 is visible; the test relies
        // on section4 being the entry that opens the transfer details.
        val sheet = awaitValue("the transfers the customer is entitled to") {
            (ShadowDialog.getLatestDialog() as? BottomSheetDialog)
                ?.takeIf { it.isShowing && it.findViewById<View>(ViewIds.section4)?.visibility == View.VISIBLE }
        }
        sheet.findViewById<View>(ViewIds.section4)!!.performClick()
        val detailsIntent = awaitValue("the transfer details") { shadowOf(payments).nextStartedActivity }
        val details = Robolectric.buildActivity(TransferDetailsActivity::class.java, detailsIntent).setup().get()

        details.findViewById<View>(ViewIds.fromAccountSelector).performClick()
        // Each picker is started for a result, so its intent is taken from the for-result record.
        val fromRequest = awaitValue("the from-account picker") { shadowOf(details).nextStartedActivityForResult }.intent
        pick(details, Robolectric.buildActivity(TransferFromAccountPickerActivity::class.java, fromRequest).setup().get(),
            fromRequest, "Everyday")
        details.findViewById<View>(ViewIds.toAccountSelector).performClick()
        val toRequest = awaitValue("the to-account picker") { shadowOf(details).nextStartedActivityForResult }.intent
        pick(details, Robolectric.buildActivity(TransferToAccountPickerActivity::class.java, toRequest).setup().get(),
            toRequest, "Savings")
        details.findViewById<TextView>(ViewIds.transferAmountField).text = "40.00"
        // Ten days ahead keeps the start date in the future on whatever day the test runs.
        val date = LocalDate.now().plusDays(10)
        details.findViewById<View>(ViewIds.dateRow).performClick()
        val datePicker = awaitValue("the date picker") { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        // DatePicker counts months from zero, so a date in March (monthValue 3) is passed as 2.
        datePicker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        details.findViewById<View>(ViewIds.submitButton).performClick()

        // The summary is also started for a result; the ?. keeps the poll going while nothing has
        // been started yet.
        val summaryIntent = awaitValue("the summary") { shadowOf(details).nextStartedActivityForResult?.intent }
        val summary = Robolectric.buildActivity(TransferSummaryActivity::class.java, summaryIntent).setup().get()
        summary.findViewById<View>(ViewIds.summaryButton).performClick()
        awaitValue("the receipt") {
            // Drains every activity the summary has started until the receipt turns up, skipping
            // any other screens started before it.
            generateSequence { shadowOf(summary).nextStartedActivity }
                .firstOrNull { it.component?.className == TransferReceiptActivity::class.java.name }
        }
        // The newest entry is taken to be the one just scheduled, since the seeded "Holiday fund"
        // was added before it.
        val kept = server.bankingPayments.scheduledPayments().last()
        assertEquals(BigDecimal("40.00"), kept.get("amount").asBigDecimal)
        assertEquals("Savings", kept.getAsJsonObject("destination").get("name").asString)
        // The server keeps the start date in the same ISO form that LocalDate.toString gives, for
        // example 2030-01-06.
        assertEquals(date.toString(), kept.getAsJsonObject("recurrence").get("startDate").asString)
    }
}
