/*
 * Builds an info dialog with a title, message, hidden close button and one action button, and
 * shows it on a bare activity. The test then checks the texts that come from the string resources
 * and the button visibilities. It clicks the action and expects the callback to have run once and
 * the dialog to be gone.
 */
package app.dialog

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import au.com.aami.marketplace.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A core-foundation screen from its layout: the info dialog shows what it is given and acts on its button. */
@RunWith(RobolectricTestRunner::class)
class InfoDialogFragmentTest {

    @Test
    fun showsItsTextsAndRunsTheActionBeforeClosing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Counts the callback's runs; one click must give exactly one.
        var acted = 0
        val fragment = InfoDialogFragment(
            iconRes = R.drawable.info_dialog_close,
            titleRes = R.string.title,
            messageRes = R.string.message,
            closeVisibility = View.GONE,
            messageColorRes = android.R.color.black,
            actionButton = Triple(R.string.defaultNegativeButton, true) { acted++ },
        )
        fragment.show(activity.supportFragmentManager, "info")
        // Showing a dialog fragment commits a fragment transaction that runs later on the main
        // looper, so the looper is idled before requireDialog is called.
        ShadowLooper.idleMainLooper()

        val dialog = fragment.requireDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Notice", dialog.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("Tap OK to continue.", dialog.findViewById<TextView>(R.id.messageText).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.closeButton).visibility)
        val button = dialog.findViewById<Button>(R.id.primaryActionButton)
        assertEquals("Cancel", button.text.toString())
        // With only actionButton given, the secondary button is expected to stay hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.secondaryActionButton).visibility)

        button.performClick()
        // Lets any work posted by the click run before the count and isShowing are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, acted)
        assertFalse(dialog.isShowing)
    }
}
