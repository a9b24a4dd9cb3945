/*
 * Robolectric tests of the CalnoVo screen, opened through createIntent with true. The first open
 * shows a welcome dialog. The secondary detail button then starts VehicleServicesActivity, whose
 * web view loads the vehicle services address. A second open shows no dialog, so the first-visit
 * state outlives the first activity.
 */
package au.com.mivozo.marketplace.base.presentation.services.view

import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.links.AppUrl
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.vehicle.view.VehicleServicesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The CalnoVo screen welcomes a first visit and opens the vehicle services page. */
@RunWith(RobolectricTestRunner::class)
class CalnoVoActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun openCalnoVo() =
        Robolectric.buildActivity(CalnoVoActivity::class.java, CalnoVoActivity.createIntent(context, true)).setup().get()

    @Test
    fun theHelpButtonOpensVehicleServices() {
        val calnoVo = openCalnoVo()
        // The welcome dialog is showing straight after setup. It is dismissed before the button is
        // clicked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        calnoVo.findViewById<View>(ViewIds.detailSecondaryButton).performClick()
        val opened = shadowOf(calnoVo).nextStartedActivity
        assertEquals(VehicleServicesActivity::class.java.name, opened.component?.className)

        val services = Robolectric.buildActivity(VehicleServicesActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(services.findViewById<WebView>(ViewIds.XD)).lastLoadedUrl
        // Only the part before '?' is compared, so query parameters on the loaded URL don't fail
        // the match. The loaded URL doubles as the failure message.
        assertTrue(page, page.startsWith(AppUrl.VEHICLE_SERVICES.url.substringBefore('?')))
    }

    @Test
    fun aSecondVisitSkipsTheWelcome() {
        openCalnoVo()
        // Resetting clears Robolectric's record of dialogs. A null latest dialog afterwards can
        // then only mean the second open showed none.
        ShadowDialog.reset()

        openCalnoVo()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
