/*
 * Supplies a LocationFetcher built from a Context, a DeviceFeatureChecker and an Analytics2
 * through SystemServiceModule.provideLocationComponent. get() resolves the three providers and
 * calls the static provide method, which rejects a null result. LocationRepositoryFactory takes
 * this LocationFetcher type as a dependency.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.common.application.DeviceFeatureChecker;
import au.com.mivozo.marketplace.common.application.LocationFetcher;

import app.analytics.Analytics2;


public final class LocationFetcherFactory implements Factory<LocationFetcher> {
  private final SystemServiceModule module;
  private final Provider<Context> contextProvider;
  private final Provider<DeviceFeatureChecker> deviceFeatureCheckerProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Stores references without checks; a null provider fails only inside get().
   */
  public LocationFetcherFactory(SystemServiceModule module, Provider<Context> contextProvider, Provider<DeviceFeatureChecker> deviceFeatureCheckerProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceFeatureCheckerProvider = deviceFeatureCheckerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call resolves Context, feature checker and analytics in that order and asks the module
   * again, so this class never hands out a cached fetcher.
   */
  @Override
  public LocationFetcher get() {
    return provideLocationFetcher(module, contextProvider.get(), deviceFeatureCheckerProvider.get(), analyticsProvider.get());
  }

  /**
   * Equivalent to the constructor; no validation.
   */
  public static LocationFetcherFactory create(SystemServiceModule module, Provider<Context> contextProvider, Provider<DeviceFeatureChecker> deviceFeatureCheckerProvider, Provider<Analytics2> analyticsProvider) {
    return new LocationFetcherFactory(module, contextProvider, deviceFeatureCheckerProvider, analyticsProvider);
  }

    /**
     * SystemServiceModule.provideLocationComponent receives the Context, DeviceFeatureChecker and
     * analytics in that order. The result goes through Preconditions.checkNotNullFromProvides.
     */
    public static LocationFetcher provideLocationFetcher(SystemServiceModule module, Context context, DeviceFeatureChecker deviceFeatureChecker, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideLocationComponent(context, deviceFeatureChecker, analytics));
    }
}
