/*
 * Contract for turning events of one sensor type into a flow, mapping each SensorEvent through the
 * given function.
 */
package app.sensor;

import android.hardware.SensorEvent;

public interface SensorProvider {
    <T> kotlinx.coroutines.flow.Flow<T> createSensorFlow(int sensorType, RotationConfiguration configuration, kotlin.jvm.functions.Function1<? super SensorEvent, ? extends T> mapper);
}
