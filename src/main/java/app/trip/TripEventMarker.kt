/*
 * Describes one map marker: position, optional texts, event type and time, and a marker kind;
 * eventNumber and userId stay mutable after creation.
 */
package app.trip

import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class TripEventMarker(
    val latlng: LatLng,
    val message: String?,
    val markerTitle: String?,
    val markerIcon: MarkerKind,
    val tripEventType: TripEventType?,
    val date: Date?,
    var eventNumber: String = "",
    var userId: String = ""
) {
    enum class MarkerKind {
        START_MARKER,
        END_MARKER,
        INCIDENT_MARKER,
    }
}
