package app.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.trip.TripEventMarker
import app.ui.binding.IconTextRowBinding2
import map.MapController
import marker.ClusterMarker

/**
 * Supplies info window contents only for trip event markers.
 */
class MarkerInfoWindowAdapter(context: Context) : MapController.RouteHolder {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getInfoContents(marker: ClusterMarker): View? {
        val item = marker.item
        if (item is TripEventMarker) {
            // Inflated without a parent, so every call builds a fresh view.
            val binding = IconTextRowBinding2.inflate(inflater)
            binding.subtitleText.text = item.markerTitle
            binding.titleText.text = item.message
            return binding.root
        }

        // Any other marker item gets no contents.
        return null
    }

    override fun getInfoWindow(marker: ClusterMarker): View? = null
}
