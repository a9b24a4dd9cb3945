/*
 * Checked exception whose message includes the integer type of the sensor that failed to register.
 */
package app.sensor;

public final class SensorRegistrationException extends Exception {
    public SensorRegistrationException(int sensorType) {
        super("Registration failed for sensor " + sensorType);
    }
}
