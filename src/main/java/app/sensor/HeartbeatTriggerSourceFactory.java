package app.sensor;

/**
 * Builds a HeartbeatTriggerSource2 on every get. The calibrator provider is always the shared
 * EmptyMarkerFactory instance, never a constructor argument.
 */
public final class HeartbeatTriggerSourceFactory implements dq.d_2 {
    public final cs.a_2<EmptyMarker> calibratorProvider;
    public final cs.a_2<SensorFilter> filterProvider;
    public final cs.a_2<TrackerComponents> registryProvider;
    public final cs.a_2<SensorSessionSource> sensorSettingsProvider;
    public final cs.a_2<IntentFlowProvider> sessionProvider;

    public HeartbeatTriggerSourceFactory(IntentFlowProviderFactory intentFlowProviderFactory, cs.a_2 sensorSettingsProvider, cs.a_2 registryProvider, cs.a_2 filterProvider) {
        // The intent flow factory becomes the session provider through an unchecked cast, so a
        // type mismatch shows up only in get.
        this.sessionProvider = (cs.a_2<IntentFlowProvider>) (cs.a_2) intentFlowProviderFactory;
        this.sensorSettingsProvider = sensorSettingsProvider;
        this.registryProvider = registryProvider;
        this.filterProvider = filterProvider;
        this.calibratorProvider = EmptyMarkerFactory.InstanceHolder.INSTANCE;
    }

    @Override
    public Object get() {
        return new HeartbeatTriggerSource2(this.sessionProvider.get(), this.sensorSettingsProvider.get(), this.registryProvider.get(), this.filterProvider.get(), this.calibratorProvider.get());
    }

}
