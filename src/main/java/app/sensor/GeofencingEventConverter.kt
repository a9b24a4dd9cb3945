/*
 * Converts geofencing events into their recorded form, while recorded data passed to normalize is
 * returned unchanged.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData

class GeofencingEventConverter(private val locationConverter: RecordedLocationStore) : GeofenceEventMapper {
    override fun normalize(recordedData: RecordedGeofencingEventData): RecordedGeofencingEventData = recordedData

    /**
     * Transition and error fields copy over directly; a null location or geofence list stays null,
     * and each geofence keeps only its id.
     */
    override fun toRecorded(event: GeofenceEvent2): RecordedGeofencingEventData =
        RecordedGeofencingEventData(
            event.geofenceTransition,
            event.triggeringLocation?.let(locationConverter::getLocation),
            event.triggeringGeofences?.map { geofence -> RecordedGeofenceData(geofence.id) },
            event.errorCode,
            event.hasError
        )
}
