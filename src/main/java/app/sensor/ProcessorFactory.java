/*
 * Dagger factory whose get wires the injected sensor and time sources together with a fixed
 * converter into a MagneticDataCollector.
 */
package app.sensor;

/**
 * Creates a MagneticDataCollector on every get. The mappers always come from the shared
 * SensorEventMappersFactory instance.
 */
public final class ProcessorFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<SensorDataConverter> mappersProvider;
    public final javax.inject.Provider<SensorProvider> sensorProvider;
    public final javax.inject.Provider<TimeSource> timeProvider;

    public ProcessorFactory(javax.inject.Provider sensorProvider, javax.inject.Provider timeProvider) {
        this.sensorProvider = sensorProvider;
        // Not a constructor parameter, so this converter provider cannot be replaced by whoever
        // builds the factory.
        this.mappersProvider = SensorEventMappersFactory.InstanceHolder.INSTANCE;
        this.timeProvider = timeProvider;
    }

    @Override
    public Object get() {
        // Order: sensor, converter, time.
        return new MagneticDataCollector(this.sensorProvider.get(), this.mappersProvider.get(), this.timeProvider.get());
    }
}
