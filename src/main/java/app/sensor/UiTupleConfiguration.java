/*
 * Value type for a poll interval in seconds, defaulting to 10, whose equality and hash depend only
 * on that interval.
 */
package app.sensor;

public final class UiTupleConfiguration extends TupleConfigurationBase {
    public final long pollIntervalSeconds;

    public UiTupleConfiguration(long pollIntervalSeconds) {
        // Every instance passes 0 to the parent, so only the interval tells two instances apart.
        super(0);
        this.pollIntervalSeconds = pollIntervalSeconds;
    }

    /**
     * The no-argument constructor delegates to the int overload.
     */
    public UiTupleConfiguration() {
        // this(10) has an int argument, so it resolves to the int constructor, which then calls
        // the long one with 10L. The interval still ends up as 10.
        this(10);
    }

    // The argument is not used; the default interval of 10 seconds applies.
    public UiTupleConfiguration(int i) {
        this(10L);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UiTupleConfiguration)) return false;
        final UiTupleConfiguration other = (UiTupleConfiguration)o;
        // A plain long comparison, consistent with Long.hashCode below.
        return this.pollIntervalSeconds == other.pollIntervalSeconds;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(pollIntervalSeconds);
    }

    @Override
    public final String toString() {
        return "UiTupleConfiguration(pollIntervalSeconds=" + pollIntervalSeconds + ')';
    }
}
