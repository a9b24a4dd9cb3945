/*
 * Checked exception whose message embeds the sensor type; type 1 gives "Sensor 1 returned null".
 */
package app.sensor;

public final class SensorNullException extends Exception {
    public SensorNullException(int sensorType) {
        super("Sensor " + sensorType + " returned null");
    }
}
