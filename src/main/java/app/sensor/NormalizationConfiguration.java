/*
 * Value-style configuration holding a horizontal accuracy in meters and an invalid speed in meters
 * per second, with equality, hash and text all built from those two floats.
 */
package app.sensor;

public final class NormalizationConfiguration extends BaseConfig {

    public final float horizontalAccuracyMeters;
    public final float invalidSpeedMps;

    /**
     * The int is ignored, so both this and the no-argument constructor yield 10.0 meters and -1.0
     * m/s.
     */
    public NormalizationConfiguration(int i) {
        this(10.0F, -1.0F);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NormalizationConfiguration)) {
            return false;
        }
        NormalizationConfiguration that = (NormalizationConfiguration) other;
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (Float.compare(this.horizontalAccuracyMeters, that.horizontalAccuracyMeters) != 0) {
            return false;
        }
        return Float.compare(this.invalidSpeedMps, that.invalidSpeedMps) == 0;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier hash; Float.hashCode agrees with Float.compare, so
        // configurations that are equal hash alike.
        int result = Float.hashCode(this.horizontalAccuracyMeters) * 31;
        return Float.hashCode(this.invalidSpeedMps) + result;
    }

    @Override
    public final String toString() {
        return "NormalizationConfiguration(horizontalAccuracyMeters=" + this.horizontalAccuracyMeters + ", invalidSpeedMps=" + this.invalidSpeedMps + ")";
    }

    public NormalizationConfiguration() {
        this(0);
    }

    public NormalizationConfiguration(float horizontalAccuracyMeters, float invalidSpeedMps) {
        super(0);
        this.horizontalAccuracyMeters = horizontalAccuracyMeters;
        this.invalidSpeedMps = invalidSpeedMps;
    }

}
