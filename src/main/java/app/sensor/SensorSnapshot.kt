/*
 * Copies a Play Services geofencing event into the app's own geofence event type, wrapping the
 * location and each triggering geofence once at construction.
 */
package app.sensor

import com.google.android.gms.location.GeofencingEvent

class SensorSnapshot(
    src: GeofencingEvent
) : GeofenceEvent2 {
    override val geofenceTransition: Int = src.geofenceTransition
    /**
     * A null location stays null and is not wrapped.
     */
    override val triggeringLocation: GeofenceTarget? = src.triggeringLocation?.let { AndroidLocation(it) }
    override val triggeringGeofences: List<GeofenceSource>? = src.triggeringGeofences?.map { RequestIdHolder(it) }
    override val errorCode: Int = src.errorCode
    override val hasError: Boolean = src.hasError()
}
