package app.sensor;

/**
 * Thrown when the device has no sensor of the requested type (SensorManager returned null).
 */
public final class HardwareSensorNullException extends Exception {
    /**
     * The message carries only the numeric sensor type, not a name.
     */
    public HardwareSensorNullException(int sensorType) {
        super("No hardware sensor of type " + sensorType);
    }
}
