/*
 * Value type holding a single interval, startTickWritingInterval. equals, hashCode and toString
 * are all based on that field alone.
 */
package app.sensor;

public final class StartStopTupleConfiguration extends TupleConfigurationBase {
    public final long startTickWritingInterval;

    public StartStopTupleConfiguration() {
        // The no-argument path goes through the int overload and so ends with an interval of
        // 30000.
        this(0);
    }

    @Override
    public final String toString() {
        return StringBuilders.finish(new StringBuilder("StartStopTupleConfiguration(startTickWritingInterval="), this.startTickWritingInterval, ')');
    }

    // Falls back to the default interval of 30000.
    public StartStopTupleConfiguration(int i) {
        // The int argument is not used; every call yields 30000, so new
        // StartStopTupleConfiguration(5) also has interval 30000.
        this(30000L);
    }

    public StartStopTupleConfiguration(long startTickWritingInterval) {
        super(0);
        this.startTickWritingInterval = startTickWritingInterval;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also returns false for null; because the class is final, no subclass
        // can break the symmetry.
        if (!(o instanceof StartStopTupleConfiguration)) {
            return false;
        }
        StartStopTupleConfiguration startStopTupleConfiguration = (StartStopTupleConfiguration) o;
        return this.startTickWritingInterval == startStopTupleConfiguration.startTickWritingInterval;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since both use only the interval.
        return Long.hashCode(this.startTickWritingInterval);
    }
}
