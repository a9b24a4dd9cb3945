package app.sensor;

/**
 * Wraps the ConnectionState from its provider in a new SensorCheckerHolder3 on every get.
 */
public final class TrackerProviderFactory implements dq.d_2 {
    public final cs.a_2<ConnectionState> trackerSource;

    public TrackerProviderFactory(cs.a_2<ConnectionState> trackerSource) {
        this.trackerSource = trackerSource;
    }

    @Override
    public Object get() {
        return new SensorCheckerHolder3(this.trackerSource.get());
    }
}
