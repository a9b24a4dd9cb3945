/*
 * Fills the add biller form, submits it and waits for the screen to finish. It then reads the
 * biller from the result intent and the server's request log. The server is seeded with the name
 * for one biller code. No field supplies that name, so a matching name in the result shows the
 * lookup's reply was used.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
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

/**
 * A BPAY biller is added from the pay-someone picker. The biller code is looked up on the
 * server and the screen returns the biller under its registered name with the typed reference.
 */
@RunWith(RobolectricTestRunner::class)
class AddBillerActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Seeds the name that a lookup of biller code 23796 returns; the returned biller is
            // expected to carry this name.
            server.bankingPayments.addBillerName("23796", "Mivozo Energy")
        }
    }

    @Test
    fun theLookedUpBillerIsReturnedToThePicker() {
        // As TransferToPayeePickerActivity.openNext opens it: not saved to the address book.
        val intent = AddBillerActivity.createIntent(ApplicationProvider.getApplicationContext(), false, null)
        val activity = Robolectric.buildActivity(AddBillerActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(ViewIds.biller_code_edit_text).setText("23796")
        activity.findViewById<EditText>(ViewIds.biller_custom_reference_number_edit_text).setText("1234567890")
        activity.findViewById<EditText>(ViewIds.biller_nick_name_edit_text).setText("Power bill")
        val submit = activity.findViewById<Button>(ViewIds.biller_form_action_button)
        // Asserted before the click, so a disabled button fails here rather than as a timeout
        // further down.
        assertTrue(submit.isEnabled)

        submit.performClick()
        // Polls for up to 10 seconds, idling the main looper every 20 ms so the lookup's reply can
        // be delivered and finish the screen.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The !! fails the test if the result intent holds no biller.
        val biller = AddBillerActivity.getSavedBiller(shadowOf(activity).resultIntent)!!
        assertEquals("23796", biller.billerCode)
        assertEquals("Mivozo Energy", biller.name)
        assertEquals("1234567890", biller.reference)
        assertEquals("Power bill", biller.nickname)
        // contains needs the whole request line to match, including the method and the code at the
        // end of the path.
        assertTrue(server.requests().contains("GET /marketplace/api/bank/transfer/v1/bpay/billerName/23796"))
    }
}
