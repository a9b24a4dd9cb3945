/*
 * Looks up RecordedLocationData by GeofenceTarget and saves such data, both returning
 * RecordedLocationData.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData;

public interface RecordedLocationStore {
    RecordedLocationData getLocation(GeofenceTarget geofenceTarget);
    RecordedLocationData saveLocation(RecordedLocationData data);
}
