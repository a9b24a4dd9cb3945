package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData

class GeofencingEventConverter(private val locationConverter: RecordedLocationStore) : GeofenceEventMapper {
    /**
     * Recorded data passes through unchanged.
     */
    override fun normalize(recordedData: RecordedGeofencingEventData): RecordedGeofencingEventData = recordedData

    /**
     * A null location or geofence list stays null. Each geofence keeps only its id.
     */
    override fun toRecorded(event: GeofenceEvent2): RecordedGeofencingEventData =
        RecordedGeofencingEventData(
            event.eventType(),
            event.location()?.let(locationConverter::getLocation),
            event.geofences()?.map { geofence -> RecordedGeofenceData(geofence.id()) },
            event.transition(),
            event.isInitialTrigger
        )
}
