/*
 * Contract for converting geofence events into RecordedGeofencingEventData and for normalizing
 * data that is already recorded.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData;

public interface GeofenceEventMapper {
    RecordedGeofencingEventData normalize(RecordedGeofencingEventData recordedGeofencingEventData);

    RecordedGeofencingEventData toRecorded(GeofenceEvent2 geofenceEvent2);
}
