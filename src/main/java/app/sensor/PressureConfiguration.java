/*
 * Value type for a sampling rate in hertz, defaulting to 50.0, whose equality and hash depend only
 * on that rate.
 */
package app.sensor;

public final class PressureConfiguration extends RotationConfiguration {
    public final double hertz;

    public PressureConfiguration() {
        this(50.0);
    }

    public PressureConfiguration(double hertz) {
        // Every instance passes 0 to RotationConfiguration, so only hertz tells two instances
        // apart.
        super(0);
        this.hertz = hertz;
    }

    // The argument is not used; the default rate of 50 Hz applies.
    public PressureConfiguration(int i) {
        this(50.0);
    }

    @Override
    public final double getHertz() { return hertz; }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PressureConfiguration)) return false;
        final PressureConfiguration other = (PressureConfiguration) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. This matches
        // Double.hashCode, so equal objects always hash alike.
        return Double.compare(this.hertz, other.hertz) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(hertz);
    }

    @Override
    public final String toString() {
        return "PressureConfiguration(hertz=" + hertz + ")";
    }
}
