/*
 * Dagger factory that holds eleven providers of processors and handlers and builds a new
 * ProcessorConfigRouter from them on each get(). The constructor stores the providers as given.
 * get() passes them on without calling get() on any of them, so this class never creates a
 * processor itself. The fields are final, so the set of providers is fixed once the factory
 * exists, and every get() returns a distinct router that shares these same providers.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() is declared to return Object and callers must cast the
 * result to ProcessorConfigRouter.
 */
public final class ComponentProvider implements Factory {

    public final Provider<HardwareSensorProcessor> hardwareSensorProcessorProvider;
    public final Provider<StateTimeoutProcessor> stateTimeoutProcessorProvider;
    public final Provider<CollectorTimestampProcessor> collectorTimestampProcessorProvider;
    public final Provider<LocationAccuracyProcessor> locationAccuracyProcessorProvider;
    /**
     * Typed as PabloProcessor though named for the pipeline; it is the fifth argument handed to
     * the router.
     */
    public final Provider<PabloProcessor> pipelineProcessorProvider;
    public final Provider<DataFinalizationProcessor> dataFinalizationProcessorProvider;
    public final Provider<StateAffectingHandler> stateAffectingHandlerProvider;
    public final Provider<FixedFloatEncodingProcessor> fixedFloatEncodingProcessorProvider;
    /**
     * Typed as DatabaseProcessor though named for persisted data; it is the ninth argument handed
     * to the router.
     */
    public final Provider<DatabaseProcessor> persistedDataProcessorProvider;
    public final Provider<FilterEngineProcessor> filterEngineProcessorProvider;
    public final Provider<SensorDataDispatcher> sensorDataDispatcherProvider;


    /**
     * Stores each provider unchanged and makes no null check, so a null argument is not rejected
     * here.
     */
    public ComponentProvider(
            Provider<HardwareSensorProcessor> hardwareSensorProcessorProvider,
            Provider<StateTimeoutProcessor> stateTimeoutProcessorProvider,
            Provider<CollectorTimestampProcessor> collectorTimestampProcessorProvider,
            Provider<LocationAccuracyProcessor> locationAccuracyProcessorProvider,
            Provider<PabloProcessor> pipelineProcessorProvider,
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

    /**
     * Each call allocates a new router. No provider's get() runs at this point, so calling this
     * method costs only that one allocation.
     */
    @Override
    public final Object get() {
        // Arguments are passed by position and must follow the ProcessorConfigRouter constructor's
        // order. The router takes the providers themselves and resolves each processor when it needs it.
        return new ProcessorConfigRouter(hardwareSensorProcessorProvider,
                stateTimeoutProcessorProvider,
                collectorTimestampProcessorProvider,
                locationAccuracyProcessorProvider,
                pipelineProcessorProvider,
                dataFinalizationProcessorProvider,
                stateAffectingHandlerProvider,
                fixedFloatEncodingProcessorProvider,
                persistedDataProcessorProvider,
                filterEngineProcessorProvider,
                sensorDataDispatcherProvider
                );
    }

}
