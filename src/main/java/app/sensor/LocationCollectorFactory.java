/*
 * Dagger factory that, on every get(), resolves a LocationDataFactory, a KinematicsSource and a
 * TimeSource and builds a new LocationCollector from them.
 */
package app.sensor;

public final class LocationCollectorFactory
        implements dagger.internal.Factory {
  public final javax.inject.Provider<LocationDataFactory> locationDataFactoryProvider;
  public final javax.inject.Provider<KinematicsSource> kinematicsSourceProvider;
  public final javax.inject.Provider<TimeSource> timeSourceProvider;

  public LocationCollectorFactory(
          javax.inject.Provider<LocationDataFactory> provider,
          javax.inject.Provider<KinematicsSource> provider2,
          javax.inject.Provider<TimeSource> provider3) {
    this.locationDataFactoryProvider = provider;
    this.kinematicsSourceProvider = provider2;
    this.timeSourceProvider = provider3;
  }

  @Override
  public final Object get() {
    // Arguments reach LocationCollector in constructor order (data factory, kinematics source,
    // time source), and no instance is reused between calls.
    LocationDataFactory obj = this.locationDataFactoryProvider.get();
    KinematicsSource kinematicsSource = this.kinematicsSourceProvider.get();
    TimeSource timeSource = this.timeSourceProvider.get();
    return new LocationCollector(
            obj,
            kinematicsSource,
            timeSource);
  }
}
