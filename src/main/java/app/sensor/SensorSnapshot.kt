package app.sensor

import com.google.android.gms.location.GeofencingEvent

class SensorSnapshot(
    src: GeofencingEvent
) : GeofenceEvent2 {
    /**
     * All fields are copied once at construction.
     */
    override val sourceType: Int = src.geofenceTransition
    override val location: GeoLocation? = src.triggeringLocation?.let { AndroidLocation(it) }
    /**
     * Location and readings stay null when the event carries none.
     */
    override val readings: List<GeofenceSource>? = src.triggeringGeofences?.map { RequestIdHolder(it) }
    /**
     * batchSize holds the event's error code.
     */
    override val batchSize: Int = src.errorCode
    override val flagged: Boolean = src.hasError()
}
