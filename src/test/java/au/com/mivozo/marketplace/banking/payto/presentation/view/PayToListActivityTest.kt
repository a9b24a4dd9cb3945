/*
 * Drives the PayTo agreements list under Robolectric against one in-process marketplace server
 * that every test in the class shares. Each test seeds agreements on the server, builds the screen
 * through its createIntent factory, polls until the RecyclerView's adapter holds the expected
 * count, then lays the list out and reads its texts. The cancel test runs two activities in turn:
 * it pauses and stops the list, cancels through the manage screen and its confirmation dialog,
 * waits for the server to record the cancellation, and restarts the list so it loads again. The
 * accessibility test only reads the window title.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import android.content.Context
import android.content.DialogInterface
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import account.model.AccountNumber
import app.account.summary.AccountType
import app.payid.kind.PayIdKind
import app.payid.kind.RegistrationStatus
import milerex.details.MileRexDetailsListItem
import model.PayIdAccount
import model.PayIdListItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payto.model.LinkAction
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * The PayTo agreements screen (opened by the banking page's PayTo link) lists the server's
 * active agreements in its first tab; cancelled ones are not among them.
 */
@RunWith(RobolectricTestRunner::class)
class PayToListActivityTest {
    /**
     * One server for the whole class, so agreements seeded by one test are still on it in the next
     * unless the rule clears them.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startPicasso() = startPicassoProvider()

    /**
     * Robolectric does not lay views out by itself, so without measure and layout the RecyclerView
     * binds no rows and viewsOf finds no TextViews. The 1080x2400 bounds leave room for both
     * seeded rows. Empty texts are dropped so blank labels do not count.
     */
    private fun texts(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2400)
        return list.viewsOf(TextView::class.java).map { it.text.toString() }.filter { it.isNotEmpty() }
    }

    @Test
    fun theActiveTabListsTheServersActiveAgreements() {
        server.payTo.addAgreement("pt-1", "Gym Co", "Membership", "Active", "acc-1")
        server.payTo.addAgreement("pt-2", "Streaming Co", "Subscription", "Cancelled", "acc-1")
        val activity = Robolectric.buildActivity(PayToListActivity::class.java, PayToListActivity.createIntent(context))
            .setup().get()

        // The lambda looks the view up again on each call, because the list may not exist until
        // the screen's content arrives; the nullable type lets waitUntil poll before then.
        val list = { activity.findViewById<RecyclerView?>(res.ToolbarIds.payToList) }
        // One item out of two seeded agreements, because the cancelled one is left out.
        waitUntil { list()?.adapter?.itemCount == 1 }

        val shown = texts(list()!!)
        // Both membership checks go into one list, so a failure shows which of the two was wrong.
        assertEquals(listOf(true, false), listOf("Gym Co" in shown, "Streaming Co" in shown))
    }

    @Test
    fun anAgreementCancelledFromTheListLeavesTheActiveTabOnReturn() {
        server.payTo.addAgreement("pt-1", "Gym Co", "Membership", "Active", "acc-1")
        server.payTo.addAgreement("pt-2", "Streaming Co", "Subscription", "Active", "acc-1")
        val screen = Robolectric.buildActivity(PayToListActivity::class.java, PayToListActivity.createIntent(context))
            .setup()
        val list = { screen.get().findViewById<RecyclerView?>(res.ToolbarIds.payToList) }
        waitUntil { list()?.let { "Streaming Co" in texts(it) } == true }
        // Pausing and stopping leaves the list activity alive in the background, as it is when the
        // manage screen opens over it.
        screen.pause().stop()

        // An action item of kind LinkAction.CANCEL, passed to the manage screen for agreement
        // pt-2; this is what its action button acts on.
        val cancel = MileRexDetailsListItem.ActionItem("Cancel", LinkAction.CANCEL, 0, "pt-2-CNCL")
        val manage = Robolectric.buildActivity(MileRexActivity::class.java,
            MileRexActivity.createIntent(context, "pt-2", cancel, "Streaming Co")).setup().get()
        manage.findViewById<Button>(ViewIds.actionButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test waits on the server's own record, so the reload on resume is certain to see the
        // cancellation.
        waitUntil { server.payTo.status("pt-2") == "Cancelled" }
        // restart, start and resume run onRestart, onStart and onResume in that order; the list
        // must reload there for its count to drop from 2 to 1.
        screen.restart().start().resume()
        waitUntil { list()?.adapter?.itemCount == 1 }

        val shown = texts(list()!!)
        assertEquals(listOf(true, false), listOf("Gym Co" in shown, "Streaming Co" in shown))
    }

    @Test
    fun withTalkBackOnAPayIdsAgreementsAreNotCalledUpdated() {
        // With both flags on, the shadow AccessibilityManager reports a screen reader with touch
        // exploration, and it does so before the screen is built.
        shadowOf(context.getSystemService(AccessibilityManager::class.java)).apply {
            setEnabled(true)
            setTouchExplorationEnabled(true)
        }
        val account = PayIdAccount(AccountNumber("12345678"), "062000", AccountType.DEMAND_DEPOSIT, "Everyday", "80.00",
            android.R.drawable.ic_menu_agenda, "acc-1", contentDescription = "Everyday")
        val payId = PayIdListItem("pid-1", account, "0412 345 678", "0412345678", PayIdKind.PHONE, "Alex",
            RegistrationStatus.REGISTERED, null, android.R.drawable.ic_menu_call, null, android.R.drawable.ic_menu_info_details,
            "Mobile 0412 345 678", true)
        // The PayID form of the intent. The assertion reads only the activity title, with no wait
        // for data.
        val activity = Robolectric.buildActivity(PayToListActivity::class.java, PayToListActivity.createIntent(context, payId))
            .setup().get()

        assertEquals("PayTo agreements not updated", activity.title.toString())
    }
}
