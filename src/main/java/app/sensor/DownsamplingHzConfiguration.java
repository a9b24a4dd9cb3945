/*
 * Immutable set of per-sensor downsampling rates in hertz, plus four switches for crash detection,
 * downsampling and experimental algorithms. Equality, hash and string form all follow these
 * values. The flag constructor fills in defaults and forwards to the full constructor. The
 * no-argument constructor uses the flag constructor with every flag set.
 */
package app.sensor;

public final class DownsamplingHzConfiguration extends BaseConfig {
    public final double accelerometerHz;
    public final double gravityHz;
    public final double gyroscopeHz;
    public final double magnetometerHz;
    /**
     * Pressure is the only rate whose default is 50.0; every other rate defaults to 9.0.
     */
    public final double pressureHz;
    public final double quaternionHz;
    public final double rawMagnetometerHz;
    public final double userAccelerationHz;
    public final boolean detectCrash;
    public final boolean detectCrashWithoutGps;
    public final boolean performDownsampling;
    public final boolean enableExperimentalAlgorithms;
    
    // each set bit in flags replaces the matching argument with its default value
    public DownsamplingHzConfiguration(double accelerometerHz, boolean detectCrash, boolean detectCrashWithoutGps, int flags) {
        // When a rate's bit is clear, only the accelerometer keeps the caller's value. The other
        // seven rates become 0.0, because no argument exists for them. Example: flags 0x1 gives an
        // accelerometer rate of 9.0 and 0.0 for every other rate, keeps both crash arguments, and
        // sets performDownsampling false. performDownsampling takes the 0x400 bit directly, and
        // enableExperimentalAlgorithms is always false here.
        this(
            ((flags & 1) != 0) ? 9.0 : accelerometerHz,  // accelerometer
            ((flags & 2) != 0) ? 9.0 : 0.0,  // calibrated magnetometer
            ((flags & 4) != 0) ? 9.0 : 0.0,  // gravity
            ((flags & 8) != 0) ? 9.0 : 0.0, // gyroscope
            ((flags & 0x10) != 0) ? 50.0 : 0.0, // pressure
            ((flags & 0x20) != 0) ? 9.0 : 0.0, // quaternion
            ((flags & 0x40) != 0) ? 9.0 : 0.0, // rawMagnetometer
            ((flags & 0x80) != 0) ? 9.0 : 0.0, // userAcceleration
            ((flags & 0x100) != 0) ? false : detectCrash, // detectCrash
            ((flags & 0x200) != 0) ? false : detectCrashWithoutGps, // detectCrashWithoutGps
            ((flags & 0x400) != 0), // performDownsampling
            false // enableExperimentalAlgorithms
        );
    }

    /**
     * The parameter order differs from the field order: magnetometer comes second, before gravity
     * and gyroscope. Positional callers must follow this parameter list, not the field list.
     */
    public DownsamplingHzConfiguration(double accelerometerHz, double magnetometerHz, double gravityHz, double gyroscopeHz, double pressureHz, double quaternionHz, double rawMagnetometerHz, double userAccelerationHz, boolean detectCrash, boolean detectCrashWithoutGps, boolean performDownsampling, boolean enableExperimentalAlgorithms) {
        super(0);
        this.accelerometerHz = accelerometerHz;
        this.gravityHz = gravityHz;
        this.gyroscopeHz = gyroscopeHz;
        this.magnetometerHz = magnetometerHz;
        this.pressureHz = pressureHz;
        this.quaternionHz = quaternionHz;
        this.rawMagnetometerHz = rawMagnetometerHz;
        this.userAccelerationHz = userAccelerationHz;
        this.detectCrash = detectCrash;
        this.detectCrashWithoutGps = detectCrashWithoutGps;
        this.performDownsampling = performDownsampling;
        this.enableExperimentalAlgorithms = enableExperimentalAlgorithms;
    }

    public DownsamplingHzConfiguration() {
        // 4095 is 0xFFF, which covers every bit the flag constructor reads, so the passed 0.0
        // accelerometer value is replaced. The defaults are 9.0 Hz for each sensor except pressure
        // at 50.0, both crash switches false, performDownsampling true and experimental algorithms
        // false.
        this(0.0, false, false, 4095);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownsamplingHzConfiguration)) return false;
        
        DownsamplingHzConfiguration config = (DownsamplingHzConfiguration) other;
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        // This keeps equals consistent with Double.hashCode.
        return Double.compare(accelerometerHz, config.accelerometerHz) == 0 &&
               Double.compare(gravityHz, config.gravityHz) == 0 &&
               Double.compare(gyroscopeHz, config.gyroscopeHz) == 0 &&
               Double.compare(magnetometerHz, config.magnetometerHz) == 0 &&
               Double.compare(pressureHz, config.pressureHz) == 0 &&
               Double.compare(quaternionHz, config.quaternionHz) == 0 &&
               Double.compare(rawMagnetometerHz, config.rawMagnetometerHz) == 0 &&
               Double.compare(userAccelerationHz, config.userAccelerationHz) == 0 &&
               detectCrash == config.detectCrash &&
               detectCrashWithoutGps == config.detectCrashWithoutGps &&
               performDownsampling == config.performDownsampling &&
               enableExperimentalAlgorithms == config.enableExperimentalAlgorithms;
    }

    // booleans hash as 1 or 0
    public final int hashCode() {
        // Combines the fields in constructor-parameter order with the usual multiply-by-31 step.
        // All twelve fields that equals compares are included, so equal objects hash alike.
        int result = Double.hashCode(accelerometerHz);
        result = 31 * result + Double.hashCode(magnetometerHz);
        result = 31 * result + Double.hashCode(gravityHz);
        result = 31 * result + Double.hashCode(gyroscopeHz);
        result = 31 * result + Double.hashCode(pressureHz);
        result = 31 * result + Double.hashCode(quaternionHz);
        result = 31 * result + Double.hashCode(rawMagnetometerHz);
        result = 31 * result + Double.hashCode(userAccelerationHz);
        result = 31 * result + (detectCrash ? 1 : 0);
        result = 31 * result + (detectCrashWithoutGps ? 1 : 0);
        result = 31 * result + (performDownsampling ? 1 : 0);
        result = 31 * result + (enableExperimentalAlgorithms ? 1 : 0);
        return result;
    }

    public final String toString() {
        // The printed label is not the class name, and each rate key ends in DownsamplingHz.
        // magnetometerHz prints as calibratedMagnetometerDownsamplingHz, so log searches must
        // match these keys.
        return "PabloConfiguration(" +
               "accelerometerDownsamplingHz=" + accelerometerHz + ", " +
               "calibratedMagnetometerDownsamplingHz=" + magnetometerHz + ", " +
               "gravityDownsamplingHz=" + gravityHz + ", " +
               "gyroscopeDownsamplingHz=" + gyroscopeHz + ", " +
               "pressureDownsamplingHz=" + pressureHz + ", " +
               "quaternionDownsamplingHz=" + quaternionHz + ", " +
               "rawMagnetometerDownsamplingHz=" + rawMagnetometerHz + ", " +
               "userAccelerationDownsamplingHz=" + userAccelerationHz + ", " +
               "detectCrash=" + detectCrash + ", " +
               "detectCrashWithoutGps=" + detectCrashWithoutGps + ", " +
               "performDownsampling=" + performDownsampling + ", " +
               "enableExperimentalAlgorithms=" + enableExperimentalAlgorithms + ")";
    }
}
