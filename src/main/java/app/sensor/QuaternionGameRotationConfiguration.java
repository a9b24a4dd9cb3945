/*
 * A rotation configuration whose only state is a sampling rate in hertz, with value equality on
 * that rate.
 */
package app.sensor;

public final class QuaternionGameRotationConfiguration extends RotationConfiguration {

    public final double hertz;

    public QuaternionGameRotationConfiguration() {
        // The int literal 0 picks the int overload over the double one, and that overload calls
        // this(9.0), so the no-argument form yields hertz 9.0.
        this(0);
    }

    public QuaternionGameRotationConfiguration(double hertz) {
        super(0);
        this.hertz = hertz;
    }

    // Falls back to the default rate of 9 Hz
    public QuaternionGameRotationConfiguration(int i) {
        // The int argument is ignored: any int value gives 9.0.
        this(9.0);
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, and hashCode
        // stays consistent with that.
        return (other instanceof QuaternionGameRotationConfiguration)
                && Double.compare(getHertz(), ((QuaternionGameRotationConfiguration) other).getHertz()) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(getHertz());
    }

    @Override
    public final String toString() {
        return "QuaternionGameRotationConfiguration(hertz=" + getHertz() + ")";
    }
}
