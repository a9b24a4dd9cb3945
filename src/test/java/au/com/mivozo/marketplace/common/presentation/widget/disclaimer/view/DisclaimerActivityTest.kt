/*
 * Opens DisclaimerActivity with an intent built as PolicyRenewalActivity builds one, then checks
 * that the action bar shows the title resource and the message view shows the text unchanged. It
 * then presses back through the back-pressed dispatcher and checks that the activity finishes with
 * RESULT_OK. The title resource is passed in two of createIntent's arguments.
 */
package au.com.mivozo.marketplace.common.presentation.widget.disclaimer.view

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A disclaimer shows its header and text, and back closes it with RESULT_OK. */
@RunWith(RobolectricTestRunner::class)
class DisclaimerActivityTest {

    @Test
    fun theDisclaimerShowsItsTextAndBackClosesIt() {
        // As PolicyRenewalActivity opens it for a brand's disclaimer.
        val intent = DisclaimerActivity.createIntent(ApplicationProvider.getApplicationContext(),
            StringResources.disclaimerTitle, "Read the terms at https://example.com/terms", StringResources.disclaimerTitle)
        val controller = Robolectric.buildActivity(DisclaimerActivity::class.java, intent).setup()
        val activity = controller.get()

        // getText returns the resource as a CharSequence, which is compared with the action bar
        // title as set.
        assertEquals(activity.getText(StringResources.disclaimerTitle), activity.supportActionBar?.title)
        val text = activity.findViewById<TextView>(app.res.ViewIds.messageText)
        // Comparing with toString ignores any styling, so only the characters must match,
        // including the link text.
        assertEquals("Read the terms at https://example.com/terms", text.text.toString())

        activity.onBackPressedDispatcher.onBackPressed()
        // Runs any work the back press posted before finishing and the result are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
