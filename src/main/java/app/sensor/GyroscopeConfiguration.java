/*
 * Immutable gyroscope sampling rate. The no-argument constructor calls the int constructor with 0,
 * which ignores its argument and delegates to the double constructor with 9.0, so the default is
 * 9.0 Hz.
 */
package app.sensor;

/**
 * Gyroscope sampling configuration.
 */
public final class GyroscopeConfiguration extends RotationConfiguration {
    public final double hertz;

    public GyroscopeConfiguration(double hertz) {
        super(0);
        this.hertz = hertz;
    }

    public GyroscopeConfiguration() {
        this(0);
    }

    public GyroscopeConfiguration(int defaults) {
        this(9.0);
    }

    @Override public double getHertz() {
        return hertz;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GyroscopeConfiguration)) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        return Double.compare(hertz, ((GyroscopeConfiguration) other).hertz) == 0;
    }

    @Override public int hashCode() {
        return Double.hashCode(hertz);
    }

    @Override public String toString() {
        return "GyroscopeConfiguration(hertz=" + hertz + ")";
    }
}
