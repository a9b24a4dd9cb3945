/*
 * Dagger factory creating a new SensorCheckerHolder3 on each get from the ConnectionState supplied
 * by trackerSource.
 */
package app.sensor;

public final class TrackerProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<ConnectionState> trackerSource;

    public TrackerProviderFactory(javax.inject.Provider<ConnectionState> trackerSource) {
        this.trackerSource = trackerSource;
    }

    @Override
    public Object get() {
        return new SensorCheckerHolder3(this.trackerSource.get());
    }
}
