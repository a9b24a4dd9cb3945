package app.sensor

import com.google.android.gms.location.Geofence

/**
 * A simple wrapper class to provide a stable string ID.
 */
class RequestIdHolder(src: Geofence) : GeofenceSource {
    /**
     * Read once at construction, so later changes to src.requestId are not reflected.
     */
    private val requestId: String = src.requestId

    override fun getId(): String = requestId
}
