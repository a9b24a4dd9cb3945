/*
 * Immutable value holding an availability flag and a per-device enablement flag, with value-based
 * equality and hashing.
 */
package app.core;

public final class SensorEngineNoLoState {
    public SensorEngineNoLoState(boolean isAvailable, boolean isEnabledForDevice) {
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
     * True for the same instance, or for another instance of this class with both flags matching.
     * Any other object, including null, gives false.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof SensorEngineNoLoState) {
                SensorEngineNoLoState p = (SensorEngineNoLoState) o;
                if (this.isAvailable != p.isAvailable) {
                    return false;
                }
                if (this.isEnabledForDevice != p.isEnabledForDevice) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Availability contributes 31 and enablement contributes 1, giving four distinct hashes: 0, 1,
     * 31, and 32 when both are true.
     */
    public final int hashCode() {
        int availableHash = this.isAvailable ? 1 : 0;

        availableHash *= 31;
        int enabledHash = this.isEnabledForDevice ? 1 : 0;

        return availableHash + enabledHash;
    }

    /**
     * Renders, for example, as SensorEngineNoLoState(isAvailable=true, isEnabledForDevice=false).
     */
    public final String toString() {
        return "SensorEngineNoLoState(isAvailable=" + this.isAvailable + ", isEnabledForDevice=" + this.isEnabledForDevice + ")";
    }

    private final boolean isAvailable;
    private final boolean isEnabledForDevice;
}
