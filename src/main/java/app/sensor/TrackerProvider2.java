package app.sensor;

public final class TrackerProvider2 implements dq.d_2 {
    public final cs.a_2<ConnectionState> trackerProvider;
    public final cs.a_2<CurrentConfigProvider> configProvider;

    /**
     * trackerProvider yields a ConnectionState, and configProvider yields a CurrentConfigProvider.
     */
    public TrackerProvider2(cs.a_2<ConnectionState> trackerProvider, cs.a_2<CurrentConfigProvider> configProvider) {
        this.trackerProvider = trackerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        ConnectionState connectionState = this.trackerProvider.get();
        CurrentConfigProvider currentConfig = this.configProvider.get();
        // A new StateCoordinator is built on every get(), from freshly resolved dependencies.
        return new StateCoordinator(connectionState, currentConfig);
    }
}
