package app.sensor

/**
 * A geofencing event, live (SensorSnapshot over the GMS event) or replayed
 * (RecordedGeofencingEventData): its transition, the location and geofences that triggered it, and
 * its error.
 */
interface GeofenceEvent2 {
    val geofenceTransition: Int
    val triggeringLocation: GeofenceTarget?
    val triggeringGeofences: List<GeofenceSource>?
    val errorCode: Int
    val hasError: Boolean
}
