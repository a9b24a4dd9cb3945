/*
 * Dagger factory that combines the ConnectionState and ConfigProvider its providers return into a
 * new StateCoordinator on each get(). Neither value is cached between calls.
 */
package app.sensor;

public final class TrackerProvider2 implements dagger.internal.Factory {
    public final javax.inject.Provider<ConnectionState> trackerProvider;
    public final javax.inject.Provider<ConfigProvider> configProvider;

    /**
     * trackerProvider yields a ConnectionState, and configProvider yields a ConfigProvider.
     */
    public TrackerProvider2(javax.inject.Provider<ConnectionState> trackerProvider, javax.inject.Provider<ConfigProvider> configProvider) {
        this.trackerProvider = trackerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // ConnectionState is fetched before ConfigProvider, matching StateCoordinator's argument
        // order.
        ConnectionState connectionState = this.trackerProvider.get();
        ConfigProvider currentConfig = this.configProvider.get();
        return new StateCoordinator(connectionState, currentConfig);
    }
}
