/*
 * Immutable tuple configuration holding one heartbeat duration in milliseconds. Equality, hashing
 * and toString are all based on that single field.
 */
package app.sensor;

public final class WifiInfoTupleConfiguration extends TupleConfigurationBase {
    public final long heartbeatDurationMillis;

    /**
     * This chains through the int constructor, so the default heartbeat is 60000 ms, which is one
     * minute.
     */
    public WifiInfoTupleConfiguration() {
        this(0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WifiInfoTupleConfiguration(heartbeatDurationMillis=");
        sb.append(this.heartbeatDurationMillis);
        sb.append(')');
        return sb.toString();
    }

    /**
     * The int is ignored: passing 0 or 5 alike gives 60000.
     */
    public WifiInfoTupleConfiguration(int i) {
        this(60000L);
    }

    public WifiInfoTupleConfiguration(long j) {
        super(0);
        this.heartbeatDurationMillis = j;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof WifiInfoTupleConfiguration) && this.heartbeatDurationMillis == ((WifiInfoTupleConfiguration) obj).heartbeatDurationMillis);
    }

    @Override
    public final int hashCode() {
        // The hash is derived only from the duration, which keeps it consistent with equals.
        return Long.hashCode(this.heartbeatDurationMillis);
    }
}
