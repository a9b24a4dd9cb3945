/*
 * Fills a map marker's info window from the TripEventMarker held in the marker's tag. Markers with
 * any other tag get null contents, and getInfoWindow returns null, so the Maps SDK keeps its
 * default window frame and content.
 */
package app.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.trip.TripEventMarker
import app.ui.binding.IconTextRowBinding2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerInfoWindowAdapter(context: Context) : GoogleMap.InfoWindowAdapter {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getInfoContents(marker: Marker): View? {
        val item = marker.tag
        if (item is TripEventMarker) {
            val binding = IconTextRowBinding2.inflate(inflater)
            binding.subtitleText.text = item.markerTitle
            binding.titleText.text = item.message
            return binding.root
        }

        return null
    }

    override fun getInfoWindow(marker: Marker): View? = null
}
