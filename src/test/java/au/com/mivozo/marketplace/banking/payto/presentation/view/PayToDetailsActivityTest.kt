/*
 * Seeds a paused agreement, opens its details and finds a button labelled Resume anywhere in the
 * window by its text. After clicking it and confirming the alert dialog's positive button, the
 * test waits until an activity start is queued. It then checks that the server status is Active
 * and that the started intent targets PayToReceiptActivity. The receipt is built from that intent
 * and taken through pause and resume, and the test then waits for any non-blank text in its list.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import android.content.Context
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * Resuming a paused PayTo agreement from its details, once confirmed, changes its status at
 * the server and opens the receipt, which shows what was done after a pause and a resume.
 */
@RunWith(RobolectricTestRunner::class)
class PayToDetailsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startPicasso() = startPicassoProvider()

    @Test
    fun aConfirmedResumeMakesTheAgreementActiveAndOpensTheReceipt() {
        // The status string Paused is what the details screen turns into a Resume button.
        server.payTo.addAgreement("pt-3", "Gym Co", "Membership", "Paused", null)
        val activity = Robolectric.buildActivity(PayToDetailsActivity::class.java, PayToDetailsActivity.createIntent(context, "pt-3"))
            .setup().get()

        // A lambda, so that each poll searches the views as they are then; the button is not there
        // when the activity first opens.
        val resume = { activity.window.decorView.viewsOf(Button::class.java).firstOrNull { it.text.toString() == "Resume" } }
        waitUntil { resume() != null }
        resume()!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity looks without taking the intent, so nextStartedActivity below
        // still returns it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val receiptIntent = shadowOf(activity).nextStartedActivity
        // Both values are compared in one list, so a failure shows the status and the target class
        // together.
        assertEquals(listOf("Active", PayToReceiptActivity::class.java.name),
            listOf(server.payTo.status("pt-3"), receiptIntent.component!!.className))
        // pause() then resume() after setup drives the receipt through a second resume before its
        // rows are read.
        val receipt = Robolectric.buildActivity(PayToReceiptActivity::class.java, receiptIntent).setup().pause().resume().get()
        val rows = receipt.findViewById<RecyclerView>(ViewIds.scrollRecyclerView)
        waitUntil { rows.viewsOf(TextView::class.java).any { it.text.isNotBlank() } }
    }
}
