/*
 * Returns an Android SensorEvent looked up by an integer id.
 */
package app.sensor;

import android.hardware.SensorEvent;

public interface SensorEventSource {
    SensorEvent getEvent(int id);
}
