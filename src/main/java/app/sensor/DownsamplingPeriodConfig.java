/*
 * Immutable set of per-sensor downsampling periods and five switches, including hard-brake
 * detection. Equality and hashing cover all thirteen fields. Unlike the Hz configuration it has no
 * defaults and does not extend a base config, so the caller must supply every value.
 */
package app.sensor;

public final class DownsamplingPeriodConfig {
    public final double accelerometerPeriod;
    public final double gravityPeriod;
    public final double gyroscopePeriod;
    public final double magnetometerPeriod;
    public final double pressurePeriod;
    public final double quaternionPeriod;
    public final double rawMagnetometerPeriod;
    public final double userAccelerationPeriod;
    public final boolean detectCrash;
    public final boolean detectCrashWithoutGps;
    public final boolean performDownsampling;
    public final boolean enableExperimentalAlgorithms;
    /**
     * Only this class carries the hard-brake switch. It takes part in equals, hashCode and
     * toString like the other fields.
     */
    public final boolean detectHardBrakes;
    
    /**
     * Arguments map by position. d is the accelerometer, d2 the magnetometer, d3 gravity, d4 the
     * gyroscope, d5 pressure, d6 the quaternion, d7 the raw magnetometer and d8 user acceleration.
     * Then z is crash detection, z2 crash detection without GPS, z3 downsampling, z4 experimental
     * algorithms and z5 hard brakes. No range is checked, so zero, negative or NaN periods are
     * stored as given.
     */
    public DownsamplingPeriodConfig(double d, double d2, double d3, double d4, double d5, double d6, double d7, double d8, boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        this.accelerometerPeriod = d;
        this.magnetometerPeriod = d2;
        this.gravityPeriod = d3;
        this.gyroscopePeriod = d4;
        this.pressurePeriod = d5;
        this.quaternionPeriod = d6;
        this.rawMagnetometerPeriod = d7;
        this.userAccelerationPeriod = d8;
        this.detectCrash = z;
        this.detectCrashWithoutGps = z2;
        this.performDownsampling = z3;
        this.enableExperimentalAlgorithms = z4;
        this.detectHardBrakes = z5;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownsamplingPeriodConfig)) return false;
        
        DownsamplingPeriodConfig config = (DownsamplingPeriodConfig) other;
        // Double.compare makes a NaN period equal to another NaN and separates 0.0 from -0.0. This
        // matches the Double.hashCode used below.
        return Double.compare(accelerometerPeriod, config.accelerometerPeriod) == 0 &&
               Double.compare(magnetometerPeriod, config.magnetometerPeriod) == 0 &&
               Double.compare(gravityPeriod, config.gravityPeriod) == 0 &&
               Double.compare(gyroscopePeriod, config.gyroscopePeriod) == 0 &&
               Double.compare(pressurePeriod, config.pressurePeriod) == 0 &&
               Double.compare(quaternionPeriod, config.quaternionPeriod) == 0 &&
               Double.compare(rawMagnetometerPeriod, config.rawMagnetometerPeriod) == 0 &&
               Double.compare(userAccelerationPeriod, config.userAccelerationPeriod) == 0 &&
               detectCrash == config.detectCrash &&
               detectCrashWithoutGps == config.detectCrashWithoutGps &&
               performDownsampling == config.performDownsampling &&
               enableExperimentalAlgorithms == config.enableExperimentalAlgorithms &&
               detectHardBrakes == config.detectHardBrakes;
    }

    // booleans hash as 1 or 0
    public final int hashCode() {
        // Walks the same thirteen fields as equals, in constructor order. Example: if every period
        // is 0.0 and every switch is false, each step adds 0 and the result is 0.
        int result = Double.hashCode(accelerometerPeriod);
        result = 31 * result + Double.hashCode(magnetometerPeriod);
        result = 31 * result + Double.hashCode(gravityPeriod);
        result = 31 * result + Double.hashCode(gyroscopePeriod);
        result = 31 * result + Double.hashCode(pressurePeriod);
        result = 31 * result + Double.hashCode(quaternionPeriod);
        result = 31 * result + Double.hashCode(rawMagnetometerPeriod);
        result = 31 * result + Double.hashCode(userAccelerationPeriod);
        result = 31 * result + (detectCrash ? 1 : 0);
        result = 31 * result + (detectCrashWithoutGps ? 1 : 0);
        result = 31 * result + (performDownsampling ? 1 : 0);
        result = 31 * result + (enableExperimentalAlgorithms ? 1 : 0);
        result = 31 * result + (detectHardBrakes ? 1 : 0);
        return result;
    }

    public final String toString() {
        // Prints under a label that is not the class name, and magnetometerPeriod appears as
        // calibratedMagnetometerDownsamplingPeriod. Log searches should use these keys.
        return "PabloConfig(" +
               "accelerometerDownsamplingPeriod=" + accelerometerPeriod + ", " +
               "calibratedMagnetometerDownsamplingPeriod=" + magnetometerPeriod + ", " +
               "gravityDownsamplingPeriod=" + gravityPeriod + ", " +
               "gyroscopeDownsamplingPeriod=" + gyroscopePeriod + ", " +
               "pressureDownsamplingPeriod=" + pressurePeriod + ", " +
               "quaternionDownsamplingPeriod=" + quaternionPeriod + ", " +
               "rawMagnetometerDownsamplingPeriod=" + rawMagnetometerPeriod + ", " +
               "userAccelerationDownsamplingPeriod=" + userAccelerationPeriod + ", " +
               "detectCrash=" + detectCrash + ", " +
               "detectCrashWithoutGps=" + detectCrashWithoutGps + ", " +
               "performDownsampling=" + performDownsampling + ", " +
               "enableExperimentalAlgorithms=" + enableExperimentalAlgorithms + ", " +
               "detectHardBrakes=" + detectHardBrakes + ")";
    }
}
