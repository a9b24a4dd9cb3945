/*
 * Dagger factories for two sensor event collector types: the outer class builds
 * SensorEventCollector2 and the nested Pressure class builds SensorEventCollector. Each takes
 * injected SensorProvider and TimeSource providers, takes its SensorDataConverter from the shared
 * SensorEventMappersFactory instance, and resolves all three providers on every get(), so every
 * call returns a new collector.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SensorEventCollectorFactory implements Factory<SensorEventCollector2> {
    public SensorEventCollectorFactory(
        Provider<SensorProvider> sensorProviderProvider,
        Provider<TimeSource> timeSourceProvider
    ) {
        this.sensorProviderProvider = sensorProviderProvider;
        // Both this factory and Pressure point at the same SensorEventMappersFactory instance, so
        // converters for both collector types come from one source.
        this.mappersProvider = SensorEventMappersFactory.InstanceHolder.INSTANCE;
        this.timeSourceProvider = timeSourceProvider;
    }

    public final Provider<SensorProvider> sensorProviderProvider;

    public final Provider<SensorDataConverter> mappersProvider;

    public final Provider<TimeSource> timeSourceProvider;

    @Override
    public SensorEventCollector2 get() {
        // Providers resolve in argument order: sensor provider, converter, then time source;
        // Pressure.get() uses the same order for its collector.
        return new SensorEventCollector2(
            sensorProviderProvider.get(),
            mappersProvider.get(),
            timeSourceProvider.get()
        );
    }

    /**
     * Builds a new (pressure) SensorEventCollector on each get(), resolving the sensor and time
     * providers at that moment.
     */
    public static final class Pressure implements Factory<SensorEventCollector> {

        public final Provider<SensorProvider> sensorProviderProvider;
        public final Provider<SensorDataConverter> dataConverterProvider;
        public final Provider<TimeSource> timeProviderProvider;

        public Pressure(Provider<SensorProvider> sensorProviderProvider,
                        Provider<TimeSource> timeProviderProvider) {
            this.sensorProviderProvider = sensorProviderProvider;
            // The converter is not injected; it always comes from the shared
            // SensorEventMappersFactory holder, which is why the constructor takes only two
            // providers.
            this.dataConverterProvider = SensorEventMappersFactory.InstanceHolder.INSTANCE;
            this.timeProviderProvider = timeProviderProvider;
        }

        @Override
        public SensorEventCollector get() {
            // The three providers are resolved again on each call, so two calls never share a
            // collector instance.
            return new SensorEventCollector(sensorProviderProvider.get(), dataConverterProvider.get(),
                                            timeProviderProvider.get());
        }
    }
}
