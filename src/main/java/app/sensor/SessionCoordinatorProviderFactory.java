/*
 * Dagger factory that wires seven providers into a new RecordingStateMonitor on each get call. The
 * providers supply an InternalRecordingManager, a RecordingStateManager, a Refresher, a
 * ProviderSet, a ConfigProvider2, UploadComponents and a CoroutineScope. Each field holds the
 * provider of the constructor argument in the same position, so go by the declared types when
 * changing the wiring.
 */
package app.sensor;

public final class SessionCoordinatorProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<InternalRecordingManager> sessionProvider;
    public final javax.inject.Provider<RecordingStateManager> batteryProvider;
    public final javax.inject.Provider<Refresher> networkProvider;
    public final javax.inject.Provider<ProviderSet> deviceProvider;
    public final javax.inject.Provider<ConfigProvider2> geofenceProvider;
    public final javax.inject.Provider<UploadComponents> timerProvider;
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> clockProvider;

    public SessionCoordinatorProviderFactory(javax.inject.Provider<InternalRecordingManager> sessionProv, javax.inject.Provider<RecordingStateManager> batteryProv, javax.inject.Provider<Refresher> networkProv, javax.inject.Provider<ProviderSet> deviceProv, javax.inject.Provider<ConfigProvider2> geofenceProv, javax.inject.Provider<UploadComponents> timerProv, javax.inject.Provider<kotlinx.coroutines.CoroutineScope> clockProv) {
        this.sessionProvider = sessionProv;
        this.batteryProvider = batteryProv;
        this.networkProvider = networkProv;
        this.deviceProvider = deviceProv;
        this.geofenceProvider = geofenceProv;
        this.timerProvider = timerProv;
        this.clockProvider = clockProv;
    }

    @Override
    public final Object get() {
        // All seven providers are read on every call. Their order must match the monitor's
        // constructor: InternalRecordingManager, RecordingStateManager, Refresher, ProviderSet,
        // ConfigProvider2, UploadComponents, then CoroutineScope.
        return new RecordingStateMonitor(this.sessionProvider.get(), this.batteryProvider.get(), this.networkProvider.get(), this.deviceProvider.get(), this.geofenceProvider.get(), this.timerProvider.get(), this.clockProvider.get());
    }
}
