package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.payid.kind.PayIdKind
import app.res.ViewIds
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
import testing.waitUntil

/**
 * Paying someone by PayID (the transfer's "PayID" payee): the typed email is looked up on the
 * server, its holder confirmed, and the payee goes back to the transfer.
 */
@RunWith(RobolectricTestRunner::class)
class AddPayIdActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addHolder() {
            server.bankingPayments.addPayIdHolder("jane@example.com", "Email", "Jane Citizen")
        }
    }

    @Test
    fun theConfirmedPayIdHolderGoesBackToTheTransfer() {
        // As the transfer details screen opens it for an email PayID.
        val intent = AddPayIdActivity.createIntent(ApplicationProvider.getApplicationContext(), PayIdKind.EMAIL)
        val activity = Robolectric.buildActivity(AddPayIdActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(ViewIds.formScreenSecondInput).setText("jane@example.com")
        activity.findViewById<View>(ViewIds.formScreenSubmit).performClick()

        // The holder's dialog, not the progress dialog shown while the lookup runs, has a confirm button.
        val confirm = awaitValue("the PayID holder") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.getButton(DialogInterface.BUTTON_POSITIVE)?.takeIf { it.visibility == View.VISIBLE }
        }
        confirm.performClick()

        waitUntil("the payee handed back") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val payee = AddPayIdActivity.getPayeeFromIntent(shadowOf(activity).resultIntent)!!
        assertEquals("Jane Citizen", payee.name)
        assertEquals("jane@example.com", payee.alias)
    }
}
