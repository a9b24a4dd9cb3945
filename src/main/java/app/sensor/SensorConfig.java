/*
 * Abstract base for sensor settings. Subclasses report numeric tuning values along with batching,
 * calibration, enabled and recording flags.
 */
package app.sensor;

public abstract class SensorConfig extends RotationConfiguration {
    public SensorConfig() {
        super(0);
    }

    /**
     * The int argument is ignored, and this simply delegates to the no-argument constructor.
     */
    public SensorConfig(int i) {
        this();
    }

    public abstract double getSampleRate();

    public abstract float getScale();

    public abstract int getMode();

    public abstract float getOffset();

    public abstract double getThreshold();

    public abstract boolean isBatching();

    public abstract boolean isCalibrated();

    public abstract boolean isEnabled();

    public abstract boolean isRecording();
}
