/*
 * Builds a LocationRepository from a Context, a LocationFetcher, an Analytics2 and a
 * UserSettingsDataStore through LocationModule.provideLocationService. get() resolves all four
 * providers and passes them to the static provide method, which throws NullPointerException if the
 * module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.common.application.LocationFetcher;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import app.analytics.Analytics2;

import app.data.LocationRepository;


public final class LocationRepositoryFactory implements Factory<LocationRepository> {
  private final LocationModule module;
  private final Provider<Context> contextProvider;
  /**
   * LocationFetcherFactory produces this type, so when it backs this provider, resolving it also
   * resolves a Context, a DeviceFeatureChecker and analytics.
   */
  private final Provider<LocationFetcher> locationFetcherProvider;
  private final Provider<Analytics2> analyticsProvider;
  private final Provider<UserSettingsDataStore> userSettingsDataStoreProvider;

  /**
   * References only; no provider is called at construction.
   */
  public LocationRepositoryFactory(LocationModule module, Provider<Context> contextProvider, Provider<LocationFetcher> locationFetcherProvider, Provider<Analytics2> analyticsProvider, Provider<UserSettingsDataStore> userSettingsDataStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationFetcherProvider = locationFetcherProvider;
    this.analyticsProvider = analyticsProvider;
    this.userSettingsDataStoreProvider = userSettingsDataStoreProvider;
  }

  /**
   * Providers resolve in order Context, fetcher, analytics, user settings store on each call; no
   * repository is cached here.
   */
  @Override
  public LocationRepository get() {
    return provideLocationRepository(module, contextProvider.get(), locationFetcherProvider.get(), analyticsProvider.get(), userSettingsDataStoreProvider.get());
  }

  public static LocationRepositoryFactory create(LocationModule module, Provider<Context> contextProvider, Provider<LocationFetcher> locationFetcherProvider, Provider<Analytics2> analyticsProvider, Provider<UserSettingsDataStore> userSettingsDataStoreProvider) {
    return new LocationRepositoryFactory(module, contextProvider, locationFetcherProvider, analyticsProvider, userSettingsDataStoreProvider);
  }

    /**
     * The module method is provideLocationService and takes the four values in the order received.
     */
    public static LocationRepository provideLocationRepository(LocationModule module, Context context, LocationFetcher locationFetcher, Analytics2 analytics, UserSettingsDataStore userSettingsDataStore) {
        return Preconditions.checkNotNullFromProvides(module.provideLocationService(context, locationFetcher, analytics, userSettingsDataStore));
    }
}
