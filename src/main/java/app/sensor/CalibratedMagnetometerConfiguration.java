/*
 * Value object for a single sampling rate in hertz, compared, hashed and printed by that rate
 * alone; the no-argument constructor chains through the int constructor and ends at 9.0 Hz.
 */
package app.sensor;

public final class CalibratedMagnetometerConfiguration extends RotationConfiguration {
    public final double hertz;

    @Override
    public double getHertz() {
        return this.hertz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CalibratedMagnetometerConfiguration)) {
            return false;
        }
        CalibratedMagnetometerConfiguration that = (CalibratedMagnetometerConfiguration) other;
        // Double.compare counts NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Double.hashCode below.
        return Double.compare(this.hertz, that.hertz) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public String toString() {
        return "CalibratedMagnetometerConfiguration(hertz=" + this.hertz + ")";
    }

    public CalibratedMagnetometerConfiguration(double d) {
        super(0);
        this.hertz = d;
    }

    // Uses the default rate of 9 Hz; the argument is ignored.
    public CalibratedMagnetometerConfiguration(int mask) {
        this(9.0d);
    }

    public CalibratedMagnetometerConfiguration() {
        // Any int would do here; it only selects the 9.0 default.
        this(0);
    }
}
