/*
 * Dagger factory that builds a new GravityDataCollector from a sensor provider, the shared sensor
 * event mappers and a time source each time get() runs.
 */
package app.sensor;

public final class GravityDataCollectorFactory
        implements dagger.internal.Factory {
  public final javax.inject.Provider<SensorProvider> sensorProviderProvider;
  public final javax.inject.Provider<SensorDataConverter> sensorEventMappersProvider;
  public final javax.inject.Provider<TimeSource> timeSourceProvider;

  public GravityDataCollectorFactory(
          javax.inject.Provider provider,
          javax.inject.Provider provider2) {
    // The mapper provider is not injected: it is always the single SensorEventMappersFactory
    // instance, while the first argument feeds sensors and the second the time source.
    SensorEventMappersFactory mappersFactory = SensorEventMappersFactory.InstanceHolder.INSTANCE;
    this.sensorProviderProvider = provider;
    this.sensorEventMappersProvider = mappersFactory;
    this.timeSourceProvider = provider2;
  }

  @Override
  public final Object get() {
    SensorProvider obj = this.sensorProviderProvider.get();
    SensorDataConverter sensorEventMappers = this.sensorEventMappersProvider.get();
    TimeSource timeSource = this.timeSourceProvider.get();
    return new GravityDataCollector(
            obj,
            sensorEventMappers,
            timeSource);
  }
}
