/*
 * Dagger factory making a new HeartbeatTriggerSource2 per get from four injected providers and the
 * shared EmptyMarkerFactory instance.
 */
package app.sensor;

public final class HeartbeatTriggerSourceFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<EmptyMarker> calibratorProvider;
    public final javax.inject.Provider<DeviceContextChangeDetector> filterProvider;
    public final javax.inject.Provider<TrackerComponents> registryProvider;
    public final javax.inject.Provider<InternalRecordingManager> sensorSettingsProvider;
    public final javax.inject.Provider<IntentFlowProvider> sessionProvider;

    /**
     * Four providers are injected; the fifth, calibratorProvider, is fixed inside the constructor
     * to EmptyMarkerFactory.InstanceHolder.INSTANCE.
     */
    public HeartbeatTriggerSourceFactory(javax.inject.Provider intentFlowProviderFactory, javax.inject.Provider sensorSettingsProvider, javax.inject.Provider registryProvider, javax.inject.Provider filterProvider) {
        // The raw intentFlowProviderFactory argument is cast to a Provider of IntentFlowProvider;
        // generics are erased, so no type check happens at this point.
        this.sessionProvider = (javax.inject.Provider<IntentFlowProvider>) intentFlowProviderFactory;
        this.sensorSettingsProvider = sensorSettingsProvider;
        this.registryProvider = registryProvider;
        this.filterProvider = filterProvider;
        this.calibratorProvider = EmptyMarkerFactory.InstanceHolder.INSTANCE;
    }

    @Override
    public Object get() {
        // Argument order: session, sensor settings, registry, filter, calibrator.
        return new HeartbeatTriggerSource2(this.sessionProvider.get(), this.sensorSettingsProvider.get(), this.registryProvider.get(), this.filterProvider.get(), this.calibratorProvider.get());
    }

}
