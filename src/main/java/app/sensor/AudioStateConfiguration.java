/*
 * Immutable configuration holding a single pollIntervalSeconds value, which defaults to 10.
 * Equality, hashing and the string form all depend on that value alone.
 */
package app.sensor;

public final class AudioStateConfiguration extends TupleConfigurationBase {
    public final long pollIntervalSeconds;

    public AudioStateConfiguration() {
        this(10L);
    }

    /**
     * Passes a fixed 0 to the base class and stores the interval exactly as given, so zero or
     * negative values are kept.
     */
    public AudioStateConfiguration(long j) {
        super(0);
        this.pollIntervalSeconds = j;
    }

    /**
     * The int argument is ignored, so this overload always gives the default of 10.
     */
    public AudioStateConfiguration(int i) {
        this(10L);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioStateConfiguration)) {
            return false;
        }
        return this.pollIntervalSeconds == ((AudioStateConfiguration) other).pollIntervalSeconds;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.pollIntervalSeconds);
    }

    @Override
    public final String toString() {
        return StringBuilders.finish(new StringBuilder("AudioStateConfiguration(pollIntervalSeconds="), this.pollIntervalSeconds, ')');
    }
}
