/*
 * Immutable telephone collection setting holding one poll interval in seconds, compared, hashed
 * and printed by value.
 */
package app.sensor;

public final class TelephoneConfiguration extends TupleConfigurationBase {
    public final long pollIntervalSeconds;

    public TelephoneConfiguration(long pollIntervalSeconds) {
        super(0);
        this.pollIntervalSeconds = pollIntervalSeconds;
    }

    public TelephoneConfiguration() {
        // Chains to the int constructor, which ignores its argument and uses 10 seconds.
        this(0);
    }

    /**
     * An int argument selects this overload over the long one, so new TelephoneConfiguration(5)
     * yields 10 seconds. Pass 5L to set 5 seconds.
     */
    public TelephoneConfiguration(int defaultParam) {
        this(10L);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TelephoneConfiguration)) return false;
        return pollIntervalSeconds == ((TelephoneConfiguration) other).pollIntervalSeconds;
    }

    public final int hashCode() {
        return Long.hashCode(pollIntervalSeconds);
    }

    public final String toString() {
        return "TelephoneTupleConfiguration(pollIntervalSeconds=" + pollIntervalSeconds + ")";
    }
}
