/*
 * Checks under Robolectric that the PayID unavailable screen takes its title and message from the
 * intent, gives each a spoken description, and dials support from its button. It also checks that
 * an intent with no reason leaves both descriptions unset. Each test builds the activity through
 * setup(), so its views exist before the test reads them.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * When PayID can't be registered, the landing screen opens this screen with the reason the
 * server gave; it shows the reason and its button calls the support number.
 */
@RunWith(RobolectricTestRunner::class)
class PayIdUnavailableStateActivityTest {

    @Test
    fun theReasonIsShownAndTheButtonCallsSupport() {
        // As RegisterPayIdLandingActivity.showErrorDialog builds it.
        val intent = PayIdUnavailableStateActivity.createIntent(
            ApplicationProvider.getApplicationContext(), "PayID unavailable", "Your account can't have a PayID")
        val activity = Robolectric.buildActivity(PayIdUnavailableStateActivity::class.java, intent).setup().get()
        // Registers an activity that accepts ACTION_DIAL with the default category and the tel
        // scheme, so that a dial intent resolves to an activity inside the test.
        val dialer = ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(dialer)
            addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("tel")
            })
        }

        // The texts are compared as sets, so the test passes whichever of the two views holds the
        // title and whichever holds the message.
        val shown = listOf(ViewIds.title_text, ViewIds.message_text)
            .map { activity.findViewById<TextView>(it).text.toString() }.toSet()
        assertEquals(setOf("PayID unavailable", "Your account can't have a PayID"), shown)
        // Read out with PayID spelt as two words.
        val spoken = listOf(ViewIds.title_text, ViewIds.message_text)
            .map { activity.findViewById<TextView>(it).contentDescription.toString() }.toSet()
        assertEquals(setOf("Pay ID unavailable", "Your account can't have a Pay ID"), spoken)

        activity.findViewById<View>(ViewIds.submit_button).performClick()
        // Idling the main looper runs any work the click posted before the test reads the started
        // intent.
        shadowOf(Looper.getMainLooper()).idle()

        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Spaces are removed from the support number resource before the comparison, so the screen
        // is expected to dial the number with its spaces dropped.
        val number = activity.getString(StringResources.supportPhoneNumber).replace(" ", "")
        assertEquals(Uri.parse("tel:$number"), dial.data)
    }

    @Test
    fun withoutAReasonNothingIsFilledIn() {
        // The intent is built without createIntent, so it carries neither a title extra nor a
        // message extra.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PayIdUnavailableStateActivity::class.java)
        val activity = Robolectric.buildActivity(PayIdUnavailableStateActivity::class.java, intent).setup().get()

        // The presenter is told nothing, so no spoken description was set either.
        assertNull(activity.findViewById<TextView>(ViewIds.title_text).contentDescription)
        assertNull(activity.findViewById<TextView>(ViewIds.message_text).contentDescription)
    }
}
