/*
 * Dagger factory that builds a SensorTupleCollector from an injected sensor source, the shared
 * SensorEventMappersFactory converter and an injected time source.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SensorTupleCollector_Factory implements Factory {
    public final Provider<SensorProvider> sensorProvider;
    public final Provider<SensorDataConverter> converterProvider;
    public final Provider<TimeSource> timeSourceProvider;

    public SensorTupleCollector_Factory(Provider sensorSource, Provider timeSource) {
        // The converter is always the holder singleton and is never injected. The raw Provider
        // parameters are assigned without type checks.
        SensorEventMappersFactory converterSource = SensorEventMappersFactory.InstanceHolder.INSTANCE;
        this.sensorProvider = sensorSource;
        this.converterProvider = converterSource;
        this.timeSourceProvider = timeSource;
    }

    @Override
    public final Object get() {
        return new SensorTupleCollector(this.sensorProvider.get(), this.converterProvider.get(), this.timeSourceProvider.get());
    }
}
