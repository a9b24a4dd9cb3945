package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ProcessorConfigRouter on every get() call. It holds providers
 * rather than instances, so no dependency is resolved until get() runs, and two calls give two
 * separate routers.
 */
public final class ComponentProvider implements Factory {

    public final Provider<HardwareSensorProcessor> hardwareSensorProcessorProvider;
    public final Provider<StateTimeoutProcessor> stateTimeoutProcessorProvider;
    public final Provider<CollectorTimestampProcessor> collectorTimestampProcessorProvider;
    public final Provider<LocationAccuracyProcessor> locationAccuracyProcessorProvider;
    public final Provider<PipelineProcessor> pipelineProcessorProvider;
    public final Provider<DataFinalizationProcessor> dataFinalizationProcessorProvider;
    public final Provider<StateAffectingHandler> stateAffectingHandlerProvider;
    public final Provider<FixedFloatEncodingProcessor> fixedFloatEncodingProcessorProvider;
    public final Provider<DatabaseProcessor> persistedDataProcessorProvider;
    public final Provider<FilterEngineProcessor> filterEngineProcessorProvider;
    public final Provider<SensorDataDispatcher> sensorDataDispatcherProvider;


    public ComponentProvider(
            Provider<HardwareSensorProcessor> hardwareSensorProcessorProvider,
            Provider<StateTimeoutProcessor> stateTimeoutProcessorProvider,
            Provider<CollectorTimestampProcessor> collectorTimestampProcessorProvider,
            Provider<LocationAccuracyProcessor> locationAccuracyProcessorProvider,
            Provider<PipelineProcessor> pipelineProcessorProvider,
            Provider<DataFinalizationProcessor> dataFinalizationProcessorProvider,
            Provider<StateAffectingHandler> stateAffectingHandlerProvider,
            Provider<FixedFloatEncodingProcessor> fixedFloatEncodingProcessorProvider,
            Provider<DatabaseProcessor> persistedDataProcessorProvider,
            Provider<FilterEngineProcessor> filterEngineProcessorProvider,
            Provider<SensorDataDispatcher> sensorDataDispatcherProvider) {
        this.hardwareSensorProcessorProvider = hardwareSensorProcessorProvider;
        this.stateTimeoutProcessorProvider = stateTimeoutProcessorProvider;
        this.collectorTimestampProcessorProvider = collectorTimestampProcessorProvider;
        this.locationAccuracyProcessorProvider = locationAccuracyProcessorProvider;
        this.pipelineProcessorProvider = pipelineProcessorProvider;
        this.dataFinalizationProcessorProvider = dataFinalizationProcessorProvider;
        this.stateAffectingHandlerProvider = stateAffectingHandlerProvider;
        this.fixedFloatEncodingProcessorProvider = fixedFloatEncodingProcessorProvider;
        this.persistedDataProcessorProvider = persistedDataProcessorProvider;
        this.filterEngineProcessorProvider = filterEngineProcessorProvider;
        this.sensorDataDispatcherProvider = sensorDataDispatcherProvider;
    }

    @Override
    public final Object get() {
        // Arguments are passed by position and must follow the ProcessorConfigRouter constructor's
        // order. Each provider's get() is called exactly once per router, in the order listed
        // here, so any scoping or side effects in those providers happen in this order too.
        return new ProcessorConfigRouter(hardwareSensorProcessorProvider.get(),
                stateTimeoutProcessorProvider.get(),
                collectorTimestampProcessorProvider.get(),
                locationAccuracyProcessorProvider.get(),
                pipelineProcessorProvider.get(),
                dataFinalizationProcessorProvider.get(),
                stateAffectingHandlerProvider.get(),
                fixedFloatEncodingProcessorProvider.get(),
                persistedDataProcessorProvider.get(),
                filterEngineProcessorProvider.get(),
                sensorDataDispatcherProvider.get()
                );
    }

}
