/*
 * Checks the purchase calculator with no server. Each test opens the screen, types an amount
 * through typeAmount and reads the instalment fields by id. Typing 100.01 gives three instalments
 * of $25.00 and a last one of $25.01, so the leftover cent lands on the last instalment, and the
 * minimum message stays gone. Typing 20 shows the footer message and leaves the first instalment
 * at $0.00.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The purchase calculator splits a typed amount into four instalments, and an amount
 * under the minimum shows the minimum-amount message instead.
 */
@RunWith(RobolectricTestRunner::class)
class JalroBexCalculatePaymentsActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun open() = Robolectric.buildActivity(
        JalroBexCalculatePaymentsActivity::class.java, JalroBexCalculatePaymentsActivity.createIntent(context)
    ).setup().get()

    /**
     * Reads a field's current text by view id from the opened activity.
     */
    private fun JalroBexCalculatePaymentsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun JalroBexCalculatePaymentsActivity.typeAmount(amount: String) {
        findViewById<EditText>(ViewIds.amountInput).setText(amount)
        // Idling the main looper runs the work the text change posted, so the instalment fields
        // are up to date before the caller reads them.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun anAmountIsSplitIntoFourInstalments() {
        val activity = open()

        activity.typeAmount("100.01")

        // The ids are read in the order first, third, second, then hintText, and the four expected
        // values follow that order.
        assertEquals(
            listOf("$25.00", "$25.00", "$25.00", "$25.01"),
            listOf(ViewIds.firstSectionNote, ViewIds.thirdSectionNote, ViewIds.secondSectionNote, ViewIds.hintText)
                .map { activity.text(it) }
        )
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.footerText).visibility)
    }

    @Test
    fun anAmountUnderTheMinimumShowsTheMinimumMessage() {
        val activity = open()

        activity.typeAmount("20")

        // The footer text is the minimum-amount message; it is GONE for the 100.01 case above.
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.footerText).visibility)
        assertEquals("$0.00", activity.text(ViewIds.firstSectionNote))
    }
}
