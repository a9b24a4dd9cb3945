/*
 * Dagger factory that builds a new SensorDataCollector2 on each get() from a sensor provider, a
 * shared sensor-event converter and a time source.
 */
package app.sensor;

import dagger.internal.Factory;

public final class SensorDataCollector2Factory implements Factory {
public final javax.inject.Provider<SensorProvider> sensorProvider;
public final javax.inject.Provider<SensorDataConverter> dataConverterProvider;
public final javax.inject.Provider<TimeSource> timeProvider;

/**
 * Only two providers come in. The converter provider is fixed in the body to
 * SensorEventMappersFactory's shared instance.
 */
public SensorDataCollector2Factory(javax.inject.Provider sensorProvider,
                     javax.inject.Provider timeProvider) {
    this.sensorProvider = sensorProvider;
    this.dataConverterProvider = SensorEventMappersFactory.InstanceHolder.INSTANCE;
    this.timeProvider = timeProvider;
}

@Override
public final Object get() {
    // Passed by position as sensor provider, converter, then time source.
    return new SensorDataCollector2(sensorProvider.get(),
                                             dataConverterProvider.get(), timeProvider.get());
}

}
