/*
 * Robolectric test that registers a dialer activity accepting ACTION_DIAL intents with tel data.
 * It then clicks the maintenance screen's detail button and checks that the started intent dials
 * the phone-number string resource with its spaces removed.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import app.res.StringResources
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The maintenance screen that the splash opens offers a call to the phone number. */
@RunWith(RobolectricTestRunner::class)
class AppMaintenanceActivityTest {

    @Test
    fun theButtonDialsTheMaintenanceNumber() {
        val maintenance = Robolectric.buildActivity(AppMaintenanceActivity::class.java).setup().get()
        // The device's dialer, which the Robolectric host lacks.
        val dialer = ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity")
        // With this filter, a dial intent with tel data resolves to an activity on the test's
        // package manager.
        shadowOf(maintenance.packageManager).apply {
            addActivityIfNotPresent(dialer)
            addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("tel")
            })
        }

        maintenance.findViewById<View>(ViewIds.detailButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dial = shadowOf(maintenance).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Spaces are removed before comparing; for example "12 34" becomes "tel:1234".
        val number = maintenance.getString(StringResources.phoneNumber).replace(" ", "")
        assertEquals(Uri.parse("tel:$number"), dial.data)
    }
}
