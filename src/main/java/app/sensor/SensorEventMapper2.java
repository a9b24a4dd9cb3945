/*
 * Converts between live Android SensorEvent objects and RecordedSensorData in both directions.
 */
package app.sensor;

import android.hardware.SensorEvent;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedSensorData;

public interface SensorEventMapper2 {

    RecordedSensorData toRecorded(SensorEvent sensorEvent);

    SensorEvent toSensorEvent(RecordedSensorData recordedSensorData);
}
