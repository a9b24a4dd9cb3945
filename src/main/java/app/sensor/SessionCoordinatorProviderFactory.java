package app.sensor;

/**
 * Builds a RecordingStateMonitor from seven dependencies. Field names do not match their types:
 * batteryProvider holds the recording state manager, and clockProvider holds the coroutine scope.
 */
public final class SessionCoordinatorProviderFactory implements dagger.internal.Factory {
    public final inject.Provider<InternalRecordingManager> sessionProvider;
    public final inject.Provider<RecordingStateManager> batteryProvider;
    public final inject.Provider<Refresher> networkProvider;
    public final inject.Provider<ProviderSet> deviceProvider;
    public final inject.Provider<ConfigProvider2> geofenceProvider;
    public final inject.Provider<UploadComponents> timerProvider;
    public final inject.Provider<scope.CoroutineScope> clockProvider;

    public SessionCoordinatorProviderFactory(inject.Provider<InternalRecordingManager> sessionProv, inject.Provider<RecordingStateManager> batteryProv, inject.Provider<Refresher> networkProv, inject.Provider<ProviderSet> deviceProv, inject.Provider<ConfigProvider2> geofenceProv, inject.Provider<UploadComponents> timerProv, inject.Provider<scope.CoroutineScope> clockProv) {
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
        // Argument order must match the monitor's constructor. Each provider is resolved once per
        // get().
        return new RecordingStateMonitor(this.sessionProvider.get(), this.batteryProvider.get(), this.networkProvider.get(), this.deviceProvider.get(), this.geofenceProvider.get(), this.timerProvider.get(), this.clockProvider.get());
    }
}
