/*
 * Immutable pair of an availability flag and a per-device enablement flag, compared by value. Two
 * instances with the same flags are equal and produce the same hash.
 */
package app.core;

public final class SensorEngineEnhancedTripRecordingState {
    public SensorEngineEnhancedTripRecordingState(boolean isAvailable, boolean isEnabledForDevice) {
        this.isAvailable = isAvailable;
        this.isEnabledForDevice = isEnabledForDevice;
    }

    public final boolean isAvailable() {
        return this.isAvailable;
    }

    public final boolean isEnabledForDevice() {
        return this.isEnabledForDevice;
    }

    /**
     * Returns true for the same instance, or for another instance of this class whose two flags
     * both match. Null and objects of other types give false.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof SensorEngineEnhancedTripRecordingState) {
                SensorEngineEnhancedTripRecordingState other = (SensorEngineEnhancedTripRecordingState)o;
                if (this.isAvailable != other.isAvailable) {
                    return false;
                }

                if (this.isEnabledForDevice != other.isEnabledForDevice) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Availability weighs 31 and enablement weighs 1, so each of the four flag combinations gets a
     * distinct hash. For example, false/false gives 0, false/true gives 1, true/false gives 31 and
     * true/true gives 32.
     */
    public final int hashCode() {
        int availableHash = this.isAvailable ? 1 : 0;

        availableHash *= 31;
        int enabledHash = this.isEnabledForDevice ? 1 : 0;

        return availableHash + enabledHash;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SensorEngineEnhancedTripRecordingState(isAvailable=").append(this.isAvailable).append(", isEnabledForDevice=").append(this.isEnabledForDevice).append(')');
        return builder.toString();
    }

    private final boolean isAvailable;
    private final boolean isEnabledForDevice;

}
