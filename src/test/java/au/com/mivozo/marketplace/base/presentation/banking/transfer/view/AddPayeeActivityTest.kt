/*
 * Fills and saves the add payee form against a class-wide server that knows one BSB. One test
 * checks the payee returned to the picker; the other checks the error shown under the BSB field.
 * The shared helper openForm opens the form as the picker does, types the name, BSB and number,
 * and clicks save. Each test then waits for its own outcome.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.waitUntil
import testing.ServerRule

/**
 * A payee is added from the pay-someone picker. The BSB is looked up on the server and the
 * screen returns the payee with the bank's real-time payment flag.
 */
@RunWith(RobolectricTestRunner::class)
class AddPayeeActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only 123-456 is seeded, so the 999999 used in the second test finds no match.
            server.bankingPayments.addBank("123-456", "Mivozo Bank", true, false)
        }
    }

    /** As TransferToPayeePickerActivity opens it: not saved to the address book. */
    private fun openForm(name: String, bsb: String, number: String): AddPayeeActivity {
        val intent = AddPayeeActivity.createIntent(ApplicationProvider.getApplicationContext(), false, null)
        val activity = Robolectric.buildActivity(AddPayeeActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(ViewIds.accountName).setText(name)
        // The BSB is typed without its dash; the returned payee and the lookup path both carry it
        // as 123-456.
        activity.findViewById<EditText>(ViewIds.bsb).setText(bsb)
        activity.findViewById<EditText>(ViewIds.accountNumber).setText(number)
        activity.findViewById<Button>(ViewIds.accountFormSaveButton).performClick()
        return activity
    }

    @Test
    fun theLookedUpPayeeIsReturnedToThePicker() {
        val activity = openForm("Jane Citizen", "123456", "12345678")

        // Waits until the lookup's reply has finished the screen before reading its result.
        waitUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val payee = AddPayeeActivity.payeeFromIntent(shadowOf(activity).resultIntent)!!
        assertEquals("123-456", payee.bsb)
        // The account number is wrapped in a type whose value holds the digits as they were typed.
        assertEquals("12345678", payee.number.value)
        assertEquals("Jane Citizen", payee.name)
        assertTrue(payee.enabled)
        assertTrue(server.requests().contains("GET /marketplace/api/bank/transfer/v1/other/bsbInformation/123-456"))
        // Not saved to the address book.
        assertTrue(server.bankingPayments.payees().isEmpty())
    }

    @Test
    fun anUnknownBsbIsShownUnderTheBsbAndNothingIsReturned() {
        val activity = openForm("Jane Citizen", "999999", "12345678")
        val bsbLayout = activity.findViewById<TextInputLayout>(ViewIds.bsbLayout)

        // The error is set only after the failed lookup returns, so the test waits for it.
        waitUntil { bsbLayout.error != null }

        assertEquals("BSB not found", bsbLayout.error.toString())
        // No result is returned, because the screen stays open.
        assertFalse(activity.isFinishing)
    }
}
