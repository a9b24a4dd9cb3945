/*
 * Dagger factory that creates a HardwareSensorProcessor from a SensorEngine and a CoroutineScope.
 * Both are fetched from their providers on every get call, in the constructor's argument order.
 */
package app.sensor;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HardwareSensorProcessorFactory implements Factory {
    public final Provider<SensorEngine> sensorEngineProvider;
    public final Provider<CoroutineScope> scopeProvider;

    public HardwareSensorProcessorFactory(Provider<SensorEngine> sensorEngine, Provider<CoroutineScope> scope) {
        this.sensorEngineProvider = sensorEngine;
        this.scopeProvider = scope;
    }

    @Override
    public final Object get() {
        return new HardwareSensorProcessor(this.sensorEngineProvider.get(), this.scopeProvider.get());
    }
}
