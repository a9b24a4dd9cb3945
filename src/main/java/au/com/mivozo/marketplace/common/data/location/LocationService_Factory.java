/*
 * Builds LocationService objects for dependency injection. The factory stores four providers. Each
 * get() pulls one value from every provider and passes the values, in constructor order, to
 * newInstance. The static create method wraps given providers in a new factory. newInstance lets
 * code that already holds the four dependencies build the service directly.
 */
package au.com.mivozo.marketplace.common.data.location;

import android.content.Context;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.LocationFetcher;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocationService_Factory implements Factory<LocationService> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationFetcher> locationComponentProvider;

  private final Provider<UserSettingsDataStore> userSettingsDataStoreProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  /**
   * Providers are stored, not resolved, so no dependency is fetched until get() runs.
   */
  public LocationService_Factory(Provider<Context> contextProvider,
      Provider<LocationFetcher> locationComponentProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.locationComponentProvider = locationComponentProvider;
    this.userSettingsDataStoreProvider = userSettingsDataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public LocationService get() {
    // Argument order must match the LocationService constructor: context, fetcher, settings store,
    // then analytics.
    return newInstance(contextProvider.get(), locationComponentProvider.get(), userSettingsDataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static LocationService_Factory create(Provider<Context> contextProvider,
      Provider<LocationFetcher> locationComponentProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new LocationService_Factory(contextProvider, locationComponentProvider, userSettingsDataStoreProvider, dynatraceRepositoryProvider);
  }

  /**
   * Passes its arguments straight through, so whatever is given, null included, reaches the
   * constructor unchanged.
   */
  public static LocationService newInstance(Context context, LocationFetcher locationComponent,
      UserSettingsDataStore userSettingsDataStore, Analytics2 dynatraceRepository) {
    return new LocationService(context, locationComponent, userSettingsDataStore, dynatraceRepository);
  }
}
