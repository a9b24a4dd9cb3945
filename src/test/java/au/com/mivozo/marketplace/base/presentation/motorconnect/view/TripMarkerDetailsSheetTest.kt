/*
 * Checks, under Robolectric, that the sheet built from a distraction marker shows the marker's
 * title and the advice for that kind of event. An empty AppCompatActivity hosts the sheet through
 * its fragment manager. The main looper is idled before the sheet's dialog views are read, so that
 * the dialog exists by then.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import au.com.aami.marketplace.R
import app.trip.TripEventMarker
import app.trip.TripEventType
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Date

/** The sheet a trip's event marker opens: what happened, and advice for next time. */
@RunWith(RobolectricTestRunner::class)
class TripMarkerDetailsSheetTest {

    @Test
    fun aPhoneUseMarkerShowsItsAdvice() {
        // setup() takes the activity through create, start and resume, so its fragment manager is
        // ready to commit the sheet.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val marker = TripEventMarker(LatLng(-33.89, 151.18), "Event time: 9:05 am", "Phone use",
            TripEventMarker.MarkerKind.INCIDENT_MARKER, TripEventType.DistractionEvent, Date())
        val sheet = TripMarkerDetailsSheet(marker)
        sheet.show(activity.supportFragmentManager, TripEventType.DistractionEvent.name)
        // show() commits the fragment asynchronously; without this idle, requireDialog() would
        // throw because the dialog has not been created yet.
        ShadowLooper.idleMainLooper()

        val dialog = sheet.requireDialog()
        assertEquals("Phone use", dialog.findViewById<TextView>(R.id.titleText).text.toString())
        // Neither of the marker's two strings holds this advice, so the sheet must supply it
        // itself.
        assertEquals("Put your phone away before you set off.", dialog.findViewById<TextView>(R.id.adviceText).text.toString())
    }
}
