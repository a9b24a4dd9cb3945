/*
 * Immutable rotation configuration holding one hertz value, which defaults to 9.0. Equality,
 * hashing and the string form depend only on that value.
 */
package app.sensor;

public final class QuaternionRotationConfiguration extends RotationConfiguration {
    public final double hertz;

    public QuaternionRotationConfiguration() {
        this(9.0d);
    }

    public QuaternionRotationConfiguration(double d) {
        super(0);
        this.hertz = d;
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    /**
     * The int argument is ignored, so the result equals the no-arg default of 9.0.
     */
    public QuaternionRotationConfiguration(int i) {
        this(9.0d);
    }

    @Override
    public final boolean equals(Object other) {
        // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0, which keeps
        // equals consistent with Double.hashCode.
        return this == other || ((other instanceof QuaternionRotationConfiguration) && Double.compare(this.hertz, ((QuaternionRotationConfiguration) other).hertz) == 0);
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public final String toString() {
        return "QuaternionRotationConfiguration(hertz=" + this.hertz + ")";
    }
}
