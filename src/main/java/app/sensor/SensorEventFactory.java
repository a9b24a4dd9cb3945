/*
 * Contract that builds an Android SensorEvent from a timestamp, values, type and size.
 */
package app.sensor;

import android.hardware.SensorEvent;

public interface SensorEventFactory {
  SensorEvent createSensorEvent(long timestamp, float[] values, int type, int size);
}
