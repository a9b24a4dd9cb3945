/*
 * Dagger factory building a new SensorDataCollector on each get from a sensor provider, a
 * converter and a time source.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorDataCollectorFactory implements Factory {

    public final Provider<SensorProvider> sensorProviderProvider;
    public final Provider<SensorDataConverter> sensorEventMappersProvider;
    public final Provider<TimeSource> timeSourceProvider;

    public SensorDataCollectorFactory(Provider sensorProviderProvider, Provider timeSourceProvider) {
        this.sensorProviderProvider = sensorProviderProvider;
        // The converter provider is fixed to SensorEventMappersFactory's shared instance, whose
        // get creates a new SensorDataConverter, so each collector gets its own converter.
        this.sensorEventMappersProvider = SensorEventMappersFactory.InstanceHolder.INSTANCE;
        this.timeSourceProvider = timeSourceProvider;
    }

    @Override
    public final Object get() {
        return new SensorDataCollector(
                sensorProviderProvider.get(),
                sensorEventMappersProvider.get(),
                timeSourceProvider.get()
        );
    }

}
