/*
 * Dagger factory that builds a new FilterEngineProcessor on each get() call from a sensor engine,
 * a tuple formatter, a start-delay config and an IO coroutine scope. Three providers come from the
 * caller. The delay config provider is fixed in the constructor, so callers cannot substitute it.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public final class FilterEngineProcessor_Factory implements Factory {
    public final Provider<SensorEngine> v2SensorEngineProvider;
    public final Provider<TupleFormatter> tupleFormatterProvider;
    public final Provider<DelayUntilStartConfig> delayUntilStartConfigProvider;
    public final Provider<CoroutineScope> ioCoroutineScopeProvider;

    /**
     * The raw Provider parameters are stored into typed fields without checks. Passing them in the
     * wrong order fails only when get() uses the value.
     */
    public FilterEngineProcessor_Factory(Provider sensorEngineProvider, Provider formatterProvider, Provider coroutineScopeProvider) {
        // The start delay always comes from its own shared factory instance.
        DelayUntilStartConfigProvider delayFactory = DelayUntilStartConfigProvider.InstanceHolder.instance;
        this.v2SensorEngineProvider = sensorEngineProvider;
        this.tupleFormatterProvider = formatterProvider;
        this.delayUntilStartConfigProvider = delayFactory;
        this.ioCoroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public final Object get() {
        // Each provider is asked again on every call, so any reuse of instances depends on the
        // providers themselves.
        SensorEngine v2SensorEngine = this.v2SensorEngineProvider.get();
        TupleFormatter tupleFormatter = this.tupleFormatterProvider.get();
        DelayUntilStartConfig delayUntilStartConfig = this.delayUntilStartConfigProvider.get();
        CoroutineScope ioCoroutineScope = this.ioCoroutineScopeProvider.get();
        return new FilterEngineProcessor(v2SensorEngine, tupleFormatter, delayUntilStartConfig, ioCoroutineScope);
    }
}
