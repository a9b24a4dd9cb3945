package app.sensor;

import dagger.internal.Factory;

/**
 * Builds a new SensorEventCollector on each get(), resolving the sensor and time providers at that
 * moment.
 */
public final class SensorEventCollectorFactory implements Factory {

public final javax.inject.Provider<SensorProvider> sensorProviderProvider;
public final javax.inject.Provider<SensorDataConverter> dataConverterProvider;
public final javax.inject.Provider<TimeProvider2> timeProviderProvider;

public SensorEventCollectorFactory(javax.inject.Provider sensorProviderProvider,
                     javax.inject.Provider timeProviderProvider) {
    this.sensorProviderProvider = sensorProviderProvider;
    // The converter is not injected; it always comes from the shared SensorDataConverterFactory
    // holder, which is why the constructor takes only two providers.
    this.dataConverterProvider = SensorDataConverterFactory.Holder.instance;
    this.timeProviderProvider = timeProviderProvider;
}

@Override
public final Object get() {
    return new SensorEventCollector(sensorProviderProvider.get(),   dataConverterProvider.get(),
                                              timeProviderProvider.get());
}

}
