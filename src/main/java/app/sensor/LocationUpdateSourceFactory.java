/*
 * Dagger factory that builds a new LocationUpdateSource around a GeofenceEventMapper, which it
 * fetches from its provider on every get call.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationUpdateSourceFactory implements Factory {
  public final Provider<GeofenceEventMapper> mapperProvider;

  public LocationUpdateSourceFactory(Provider<GeofenceEventMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public final Object get() {
    return new LocationUpdateSource(mapperProvider.get());
  }
}
