/*
 * Immutable ten-value location configuration that implements the generic SensorConfig getters by
 * mapping each one onto a location-specific field. For example, getMode returns priority,
 * getOffset returns smallestDisplacementMeters, and isEnabled returns checkAccuracyForGeofence.
 * Equality and hashing cover all ten fields.
 */
package app.sensor;

public final class LocationTupleConfiguration extends SensorConfig {
    public final double hertz;
    public final int priority;
    public final double fastestHz;
    public final float smallestDisplacementMeters;
    public final double maxWaitHz;
    public final boolean gpsProviderEnabled;
    public final boolean networkProviderEnabled;
    public final boolean passiveProviderEnabled;
    public final float minDistanceMeters;
    public final boolean checkAccuracyForGeofence;

    /**
     * Parameters are positional, and their names follow the SensorConfig getters, not the fields.
     * hz sets hertz, mode sets priority, sampleRate sets fastestHz, offset sets
     * smallestDisplacementMeters and threshold sets maxWaitHz. batching, recording and calibrated
     * set the GPS, network and passive flags. scale sets minDistanceMeters and enabled sets
     * checkAccuracyForGeofence.
     */
    public LocationTupleConfiguration(double hz, int mode, double sampleRate, float offset, double threshold, boolean batching, boolean recording, boolean calibrated, float scale, boolean enabled) {
        super(0);
        this.hertz = hz;
        this.priority = mode;
        this.fastestHz = sampleRate;
        this.smallestDisplacementMeters = offset;
        this.maxWaitHz = threshold;
        this.gpsProviderEnabled = batching;
        this.networkProviderEnabled = recording;
        this.passiveProviderEnabled = calibrated;
        this.minDistanceMeters = scale;
        this.checkAccuracyForGeofence = enabled;
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final int getMode() {
        return this.priority;
    }

    @Override
    public final double getSampleRate() {
        return this.fastestHz;
    }

    @Override
    public final float getOffset() {
        return this.smallestDisplacementMeters;
    }

    @Override
    public final double getThreshold() {
        return this.maxWaitHz;
    }

    /**
     * Through SensorConfig, isBatching reports gpsProviderEnabled, and isRecording and
     * isCalibrated report the network and passive flags.
     */
    @Override
    public final boolean isBatching() {
        return this.gpsProviderEnabled;
    }

    @Override
    public final boolean isRecording() {
        return this.networkProviderEnabled;
    }

    @Override
    public final boolean isCalibrated() {
        return this.passiveProviderEnabled;
    }

    /**
     * The int argument is ignored. The defaults are hertz 1.0, priority 100, fastestHz 0.0,
     * smallestDisplacementMeters 0, maxWaitHz 1.0, all three provider flags on, minDistanceMeters
     * 0 and checkAccuracyForGeofence off.
     */
    public LocationTupleConfiguration(int i) {
        this(1.0, 100, 0.0, 0.0F, 1.0, true, true, true, 0.0F, false);
    }

    @Override
    public final float getScale() {
        return this.minDistanceMeters;
    }

    @Override
    public final boolean isEnabled() {
        return this.checkAccuracyForGeofence;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationTupleConfiguration)) {
            return false;
        }
        LocationTupleConfiguration loccationConfig2 = (LocationTupleConfiguration) other;
        // Floating fields use Double.compare and Float.compare, so NaN equals NaN and 0.0 differs
        // from -0.0. This keeps equals consistent with the Double.hashCode and Float.hashCode
        // values used in hashCode.
        return Double.compare(this.hertz, loccationConfig2.hertz) == 0 && this.priority == loccationConfig2.priority && Double.compare(this.fastestHz, loccationConfig2.fastestHz) == 0 && Float.compare(this.smallestDisplacementMeters, loccationConfig2.smallestDisplacementMeters) == 0 && Double.compare(this.maxWaitHz, loccationConfig2.maxWaitHz) == 0 && this.gpsProviderEnabled == loccationConfig2.gpsProviderEnabled && this.networkProviderEnabled == loccationConfig2.networkProviderEnabled && this.passiveProviderEnabled == loccationConfig2.passiveProviderEnabled && Float.compare(this.minDistanceMeters, loccationConfig2.minDistanceMeters) == 0 && this.checkAccuracyForGeofence == loccationConfig2.checkAccuracyForGeofence;
    }

    @Override
    public final int hashCode() {
        // Combines all ten fields in declaration order with a multiplier of 31, counting each
        // boolean as 1 or 0. For example, flipping only checkAccuracyForGeofence from false to
        // true raises the final result by exactly 1.
        int hashCode = (((((((Double.hashCode(this.hertz) * 31) + this.priority) * 31) + Double.hashCode(this.fastestHz)) * 31) + Float.hashCode(this.smallestDisplacementMeters)) * 31) + Double.hashCode(this.maxWaitHz);
        int i3 = ((hashCode * 31) + (this.gpsProviderEnabled ? 1 : 0)) * 31;
        int i4 = (i3 + (this.networkProviderEnabled ? 1 : 0)) * 31;
        int hashCode2 = (((i4 + (this.passiveProviderEnabled ? 1 : 0)) * 31) + Float.hashCode(this.minDistanceMeters)) * 31;
        return hashCode2 + (this.checkAccuracyForGeofence ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "LocationTupleConfiguration(hertz=" + this.hertz + ", priority=" + this.priority + ", fastestHz=" + this.fastestHz + ", smallestDisplacementMeters=" + this.smallestDisplacementMeters + ", maxWaitHz=" + this.maxWaitHz + ", gpsProviderEnabled=" + this.gpsProviderEnabled + ", networkProviderEnabled=" + this.networkProviderEnabled + ", passiveProviderEnabled=" + this.passiveProviderEnabled + ", minDistanceMeters=" + this.minDistanceMeters + ", checkAccuracyForGeofence=" + this.checkAccuracyForGeofence + ")";
    }

    /**
     * Delegates to the int overload, so it yields the same defaults.
     */
    public LocationTupleConfiguration() {
        this(0);
    }
}
