/*
 * Dagger factory that assembles a DetectionConfigFactory from fourteen dependencies. Twelve
 * providers come from the caller. The empty-holder and empty-module providers are fixed to their
 * shared singletons in the constructor. Each get call reads every provider exactly once, in
 * DetectionConfigFactory's parameter order, and returns a new DetectionConfigFactory with no
 * caching.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackingEngineProvider implements Factory {
    /**
     * Field declaration order does not matter; what must line up is the constructor wiring and the
     * argument order in get.
     */
    public final Provider<EmptyHolder> emptyHolderProvider;
    public final Provider<EmptyModule> emptyModuleProvider;
    public final Provider<SensorConfigHolder> sensorConfigHolderProvider;
    public final Provider<UbiDrivingConfigFactory> ubiDrivingConfigFactoryProvider;
    public final Provider<SensorCheckerHolder> sensorCheckerHolderProvider;
    public final Provider<SensorCheckerHolder3> sensorCheckerHolder3Provider;
    public final Provider<SensorCheckerHolder2> sensorCheckerHolder2Provider;
    public final Provider<SensorCheckerWrapper> sensorCheckerWrapperProvider;
    public final Provider<MovingStateFactory> movingStateFactoryProvider;
    public final Provider<GeofencingStateFactory> geofencingStateFactoryProvider;
    public final Provider<WarmupConfigFactory> warmupConfigFactoryProvider;
    public final Provider<SensorConfigBundle> sensorConfigBundleProvider;
    public final Provider<SensorCheckConfig> sensorCheckConfigProvider;
    public final Provider<StateCoordinator> stateCoordinatorProvider;

    @Override
    public final Object get() {
        // Reading the providers in parameter order also fixes the order in which any unscoped
        // dependencies are created on each call.
        SensorCheckConfig sensorCheckConfig = this.sensorCheckConfigProvider.get();
        StateCoordinator stateCoordinator = this.stateCoordinatorProvider.get();
        SensorCheckerHolder sensorCheckerHolder = this.sensorCheckerHolderProvider.get();
        SensorCheckerHolder3 sensorCheckerHolder3 = this.sensorCheckerHolder3Provider.get();
        SensorConfigBundle sensorConfigBundle = this.sensorConfigBundleProvider.get();
        // The empty holder is sixth here, between the bundle and the checker wrapper, even though
        // the constructor never receives it.
        EmptyHolder emptyHolder = this.emptyHolderProvider.get();
        SensorCheckerWrapper sensorCheckerWrapper = this.sensorCheckerWrapperProvider.get();
        SensorConfigHolder sensorConfigHolder = this.sensorConfigHolderProvider.get();
        UbiDrivingConfigFactory ubiDrivingConfigFactory = this.ubiDrivingConfigFactoryProvider.get();
        GeofencingStateFactory geofencingStateFactory = this.geofencingStateFactoryProvider.get();
        MovingStateFactory movingStateFactory = this.movingStateFactoryProvider.get();
        SensorCheckerHolder2 sensorCheckerHolder2 = this.sensorCheckerHolder2Provider.get();
        WarmupConfigFactory warmupConfigFactory = this.warmupConfigFactoryProvider.get();
        // The empty module is read last and passed as the final argument.
        EmptyModule emptyModule = this.emptyModuleProvider.get();
        // This is a positional call with fourteen arguments. Because every dependency has a
        // distinct class, swapping two of them here would fail to compile rather than silently
        // misroute.
        return new DetectionConfigFactory(sensorCheckConfig, stateCoordinator, sensorCheckerHolder, sensorCheckerHolder3, sensorConfigBundle, emptyHolder, sensorCheckerWrapper, sensorConfigHolder, ubiDrivingConfigFactory, geofencingStateFactory, movingStateFactory, sensorCheckerHolder2, warmupConfigFactory, emptyModule);
    }

    /**
     * Parameters are raw Providers, so their element types are not checked on assignment. A
     * provider of the wrong type only fails in get, when its value is cast to the local's type.
     */
    public TrackingEngineProvider(Provider sensorCheckConfigProvider, Provider stateCoordinatorProvider, Provider sensorCheckerHolderProvider, Provider sensorCheckerHolder3Provider, Provider sensorConfigBundleProvider, Provider sensorCheckerWrapperProvider, Provider sensorConfigHolderProvider, Provider ubiDrivingConfigFactoryProvider, Provider geofencingStateFactoryProvider, Provider movingStateFactoryProvider, Provider sensorCheckerHolder2Provider, Provider warmupConfigFactoryProvider) {
        // These two come from singleton holders, so every TrackingEngineProvider shares the same
        // empty-holder and empty-module factories.
        EmptyHolderFactory emptyHolderFactory = EmptyHolderFactory.InstanceHolder.INSTANCE;
        EmptyModuleProvider emptyModuleProvider = EmptyModuleProvider.SingletonHolder.INSTANCE;
        this.sensorCheckConfigProvider = sensorCheckConfigProvider;
        this.stateCoordinatorProvider = stateCoordinatorProvider;
        this.sensorCheckerHolderProvider = sensorCheckerHolderProvider;
        this.sensorCheckerHolder3Provider = sensorCheckerHolder3Provider;
        this.sensorConfigBundleProvider = sensorConfigBundleProvider;
        this.emptyHolderProvider = emptyHolderFactory;
        this.sensorCheckerWrapperProvider = sensorCheckerWrapperProvider;
        this.sensorConfigHolderProvider = sensorConfigHolderProvider;
        this.ubiDrivingConfigFactoryProvider = ubiDrivingConfigFactoryProvider;
        this.geofencingStateFactoryProvider = geofencingStateFactoryProvider;
        this.movingStateFactoryProvider = movingStateFactoryProvider;
        this.sensorCheckerHolder2Provider = sensorCheckerHolder2Provider;
        this.warmupConfigFactoryProvider = warmupConfigFactoryProvider;
        this.emptyModuleProvider = emptyModuleProvider;
    }
}
