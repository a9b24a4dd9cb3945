/*
 * Dagger factory whose get builds a new GeofencePlanner from five provided dependencies. Nothing
 * is cached, so every get call asks all five providers again.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CollectionServiceProvider implements Factory {
  public final Provider<LocationDataFactory> collectorProvider;

  public final Provider<KinematicsSource> settingsProvider;

  public final Provider<TimeSource> storageProvider;

  public final Provider<LocationRequester> clockProvider;

  public final Provider<SensorStatus> schedulerProvider;

  public CollectionServiceProvider(Provider<LocationDataFactory> collectorProvider,
      Provider<KinematicsSource> settingsProvider, Provider<TimeSource> storageProvider,
      Provider<LocationRequester> clockProvider, Provider<SensorStatus> schedulerProvider) {
    this.collectorProvider = collectorProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.clockProvider = clockProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
    // Argument order must match GeofencePlanner's constructor: LocationDataFactory,
    // KinematicsSource, TimeSource, LocationRequester, then SensorStatus.
    GeofencePlanner collectionService = new GeofencePlanner(collectorProvider.get(), settingsProvider.get(), storageProvider.get(), clockProvider.get(), schedulerProvider.get());
    return collectionService;
  }
}
