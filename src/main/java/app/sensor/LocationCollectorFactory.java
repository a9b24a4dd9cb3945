package app.sensor;

public final class LocationCollectorFactory
        implements dq.d_2 {
  public final cs.a_2<LocationDataFactory> locationDataFactoryProvider;
  public final cs.a_2<KinematicsSource> kinematicsSourceProvider;
  public final cs.a_2<TimeSource> timeSourceProvider;

  /**
   * Providers are kept unresolved. Each get pulls fresh dependencies and builds a new
   * LocationCollector, so no collector is shared across calls.
   */
  public LocationCollectorFactory(
          cs.a_2<LocationDataFactory> provider,
          cs.a_2<KinematicsSource> provider2,
          cs.a_2<TimeSource> provider3) {
    this.locationDataFactoryProvider = provider;
    this.kinematicsSourceProvider = provider2;
    this.timeSourceProvider = provider3;
  }

  @Override
  public final Object get() {
    LocationDataFactory obj = this.locationDataFactoryProvider.get();
    KinematicsSource kinematicsSource = this.kinematicsSourceProvider.get();
    TimeSource timeSource = this.timeSourceProvider.get();
    return new LocationCollector(
            obj,
            kinematicsSource,
            timeSource);
  }
}
