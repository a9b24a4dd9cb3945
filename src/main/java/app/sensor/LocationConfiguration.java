/*
 * Immutable location request settings: ten fields exposed through the SensorConfig getters, with
 * equality, hashing and printing over all ten in one fixed order. A mask constructor swaps chosen
 * arguments for defaults and fixes the remaining fields, and the no-argument constructor sets
 * every mask bit.
 */
package app.sensor;

public final class LocationConfiguration extends SensorConfig {
    public final boolean checkAccuracyForGeofence;
    public final double fastestHz;
    public final boolean gpsProviderEnabled;
    public final double hertz;
    public final double maxWaitHz;
    public final float minDistanceMeters;
    public final boolean networkProviderEnabled;
    public final boolean passiveProviderEnabled;
    public final int priority;
    public final float smallestDisplacementMeters;

    @Override // app.sensor.SensorConfig
    public double getHertz() {
        return this.hertz;
    }

    /**
     * The SensorConfig getters map onto differently named fields: mode is priority, sample rate is
     * fastestHz, offset is smallestDisplacementMeters, threshold is maxWaitHz, batching is
     * gpsProviderEnabled, recording is networkProviderEnabled, calibrated is
     * passiveProviderEnabled, scale is minDistanceMeters and enabled is checkAccuracyForGeofence.
     */
    @Override // app.sensor.SensorConfig
    public int getMode() {
        return this.priority;
    }

    @Override // app.sensor.SensorConfig
    public double getSampleRate() {
        return this.fastestHz;
    }

    @Override // app.sensor.SensorConfig
    public float getOffset() {
        return this.smallestDisplacementMeters;
    }

    @Override // app.sensor.SensorConfig
    public double getThreshold() {
        return this.maxWaitHz;
    }

    @Override // app.sensor.SensorConfig
    public boolean isBatching() {
        return this.gpsProviderEnabled;
    }

    @Override // app.sensor.SensorConfig
    public boolean isRecording() {
        return this.networkProviderEnabled;
    }

    @Override // app.sensor.SensorConfig
    public boolean isCalibrated() {
        return this.passiveProviderEnabled;
    }

    @Override // app.sensor.SensorConfig
    public float getScale() {
        return this.minDistanceMeters;
    }

    @Override // app.sensor.SensorConfig
    public boolean isEnabled() {
        return this.checkAccuracyForGeofence;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationConfiguration)) {
            return false;
        }
        LocationConfiguration that = (LocationConfiguration) other;
        // Floating fields use Double.compare and Float.compare, so NaN equals NaN and 0.0 differs
        // from -0.0; fields are checked in constructor order, returning at the first mismatch.
        if (Double.compare(this.hertz, that.hertz) != 0) {
            return false;
        }
        if (this.priority != that.priority) {
            return false;
        }
        if (Double.compare(this.fastestHz, that.fastestHz) != 0) {
            return false;
        }
        if (Float.compare(this.smallestDisplacementMeters, that.smallestDisplacementMeters) != 0) {
            return false;
        }
        if (Double.compare(this.maxWaitHz, that.maxWaitHz) != 0) {
            return false;
        }
        if (this.gpsProviderEnabled != that.gpsProviderEnabled) {
            return false;
        }
        if (this.networkProviderEnabled != that.networkProviderEnabled) {
            return false;
        }
        if (this.passiveProviderEnabled != that.passiveProviderEnabled) {
            return false;
        }
        if (Float.compare(this.minDistanceMeters, that.minDistanceMeters) != 0) {
            return false;
        }
        return this.checkAccuracyForGeofence == that.checkAccuracyForGeofence;
    }

    @Override
    public int hashCode() {
        // Chains fields in the same order as equals, adding each field's hash and multiplying by
        // 31; HashUtil.combineHash computes (Double.hashCode(v) + result) * 31, and the IntHash
        // and FloatHash calls take the same arguments.
        int result = Double.hashCode(this.hertz) * 31;
        result = IntHash.combineHash(this.priority, result, 31);
        result = HashUtil.combineHash(this.fastestHz, result, 31);
        result = FloatHash.combineHash(this.smallestDisplacementMeters, result, 31);
        result = HashUtil.combineHash(this.maxWaitHz, result, 31);
        // A boolean adds 1 when true and 0 when false before the multiply, e.g. result 10 with
        // gpsProviderEnabled true becomes (10 + 1) * 31 = 341.
        result = (result + (this.gpsProviderEnabled ? 1 : 0)) * 31;
        result = (result + (this.networkProviderEnabled ? 1 : 0)) * 31;
        result = (result + (this.passiveProviderEnabled ? 1 : 0)) * 31;
        result = FloatHash.combineHash(this.minDistanceMeters, result, 31);
        // The last field is added without a final multiply by 31.
        return result + (this.checkAccuracyForGeofence ? 1 : 0);
    }

    @Override
    public String toString() {
        return "LocationConfiguration(hertz=" + this.hertz + ", priority=" + this.priority + ", fastestHz=" + this.fastestHz
                + ", smallestDisplacementMeters=" + this.smallestDisplacementMeters + ", maxWaitHz=" + this.maxWaitHz + ", gpsProviderEnabled=" + this.gpsProviderEnabled
                + ", networkProviderEnabled=" + this.networkProviderEnabled + ", passiveProviderEnabled=" + this.passiveProviderEnabled + ", minDistanceMeters=" + this.minDistanceMeters
                + ", checkAccuracyForGeofence=" + this.checkAccuracyForGeofence + ")";
    }

    public LocationConfiguration(double hertz, int priority, double fastestHz, float smallestDisplacementMeters, double maxWaitHz, boolean gpsProviderEnabled, boolean networkProviderEnabled, boolean passiveProviderEnabled, float minDistanceMeters, boolean checkAccuracyForGeofence) {
        super(0);
        this.hertz = hertz;
        this.priority = priority;
        this.fastestHz = fastestHz;
        this.smallestDisplacementMeters = smallestDisplacementMeters;
        this.maxWaitHz = maxWaitHz;
        this.gpsProviderEnabled = gpsProviderEnabled;
        this.networkProviderEnabled = networkProviderEnabled;
        this.passiveProviderEnabled = passiveProviderEnabled;
        this.minDistanceMeters = minDistanceMeters;
        this.checkAccuracyForGeofence = checkAccuracyForGeofence;
    }

    // Each bit set in the mask replaces the matching argument with its default value.
    public LocationConfiguration(double hertz, int priority, double fastestHz, double maxWaitHz, boolean checkAccuracyForGeofence, int mask) {
        // Bit map: 1 sets hertz to 1.11111, 2 priority to 100, 4 fastestHz to 0.0, 0x10 maxWaitHz
        // to 1.0, 0x200 checkAccuracyForGeofence to false. Bit 0x20 alone decides
        // gpsProviderEnabled, true when set; smallestDisplacementMeters and minDistanceMeters are
        // always 0.0 and the network and passive flags always false. Bits 8, 0x40, 0x80 and 0x100
        // change nothing; mask 0 keeps all five arguments with gps off.
        this((mask & 1) != 0 ? 1.11111d : hertz, (mask & 2) != 0 ? 100 : priority, (mask & 4) != 0 ? 0.0d : fastestHz, 0.0f, (mask & 0x10) != 0 ? 1.0d : maxWaitHz, (mask & 0x20) != 0, false, false, 0.0f, (mask & 0x200) != 0 ? false : checkAccuracyForGeofence);
    }

    public LocationConfiguration() {
        // 1023 sets bits 1 through 0x200, giving hertz 1.11111, priority 100, fastestHz 0.0,
        // maxWaitHz 1.0, gpsProviderEnabled true and checkAccuracyForGeofence false; every zero
        // argument passed here is replaced.
        this(0.0d, 0, 0.0d, 0.0d, false, 1023);
    }
}
