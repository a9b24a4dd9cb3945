/*
 * Builds map data for an unscored trip from its raw locations: a single line of all points under
 * key 0, with start and end markers from the first and last locations and no event markers.
 */
package app.insights2

import android.content.Context

import com.talvario.sdk.types.MapUnscoredTrip
import com.google.android.gms.maps.model.LatLng

import app.trip.RouteLineSet
import app.trip.RouteMapData

import trip.map.TripMarkers
import trip.map.styleMarker

class UnscopedTripRouteMapper(private val context: Context) {

    /**
     * Maps the locations to maps polyline objects grouped by line type.
     */
    fun buildRoute(mapData: MapUnscoredTrip): RouteMapData? {
        // This early return also keeps first() and last() from running on an empty list.
        if (mapData.locations.isNullOrEmpty()) {
            return null
        }

        val points = mapData.locations.map {
            LatLng(it.latitude, it.longitude)
        }

        return RouteMapData(
            TripMarkers.buildLocationMarkers(
                context,
                mapData.locations.first(),
                mapData.locations.last()
            ),
            emptyList(),
            mapOf(
                Pair(0, RouteLineSet().apply {
                    addLine(points)
                    styleMarker(context, 0)
                })
            )
        )
    }
}
