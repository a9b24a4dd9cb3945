/*
 * Covers the screen where a BPAY biller gets its customer reference number and is returned to its
 * caller. Each test opens InputBillerReferenceActivity through the `open` helper, so both start
 * from the same saved biller. One test types a reference, submits, and reads the `Biller` back out
 * of the result intent. The other checks that the submit button's enabled state follows whether
 * the input is blank.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.payments.model.Biller
import app.res.ViewIds
import au.com.aami.marketplace.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule

/**
 * The BPAY biller picked in the pay-someone picker gets its customer reference number, and
 * the screen returns the biller with that reference.
 */
@RunWith(RobolectricTestRunner::class)
class InputBillerReferenceActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /** As TransferToPayeePickerActivity.openPayeeDetails opens it, with a saved biller. */
    private fun open(): InputBillerReferenceActivity {
        // The third argument is null here, yet the returned biller's reference is expected to be
        // the typed text. The fourth argument is what the screen shows as the reference name and
        // hands back as the nickname.
        val biller = Biller("23796", "Mivozo Energy", null, "Power bill", "biller-1")
        val intent = InputBillerReferenceActivity.createIntent(ApplicationProvider.getApplicationContext(), biller)
        // `setup()` drives the activity through create, start, resume and visible, so its views
        // are ready to find.
        return Robolectric.buildActivity(InputBillerReferenceActivity::class.java, intent).setup().get()
    }

    @Test
    fun theBillerIsReturnedWithTheTypedReference() {
        val activity = open()
        assertEquals("Power bill", activity.findViewById<TextView>(R.id.referenceNameView).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.referenceCrnView).visibility)

        activity.findViewById<EditText>(ViewIds.billerReferenceNumberInput).setText("1234567890")
        activity.findViewById<Button>(ViewIds.billerReferenceSubmitButton).performClick()
        // Runs the work that the click posted to the main looper, so the result and finish are in
        // place before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result is read back under the activity's own extra key and cast. A different type
        // stored there fails here with a `ClassCastException`.
        val biller = shadowOf(activity).resultIntent.getSerializableExtra(InputBillerReferenceActivity.extraKey) as Biller
        assertEquals("23796", biller.billerCode)
        assertEquals("Mivozo Energy", biller.name)
        assertEquals("1234567890", biller.reference)
        assertEquals("Power bill", biller.nickname)
    }

    @Test
    fun aClearedReferenceCannotBeContinued() {
        val activity = open()
        val input = activity.findViewById<EditText>(ViewIds.billerReferenceNumberInput)
        val submit = activity.findViewById<Button>(ViewIds.billerReferenceSubmitButton)

        input.setText("123")
        // Any non-blank text, even three digits, is enough to enable Continue.
        assertTrue(submit.isEnabled)
        input.setText("")

        // A blank reference disables Continue, so the biller can't be returned without one.
        assertFalse(submit.isEnabled)
        // Not finishing means no result was set for the caller.
        assertFalse(activity.isFinishing)
    }
}
