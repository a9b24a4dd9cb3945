package app.sensor;

import android.hardware.SensorEvent;

/**
 * One flow per sensor type; mapper turns each SensorEvent into the flow's element type T.
 */
public interface SensorProvider {
    <T> bt.g<T> createSensorFlow(int sensorType, RotationConfiguration configuration, os.l_2<? super SensorEvent, ? extends T> mapper);
}
