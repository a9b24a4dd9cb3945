/*
 * Dagger factory that builds a LocationSettingsChecker, not a service object, from a
 * LocationManager, an EnabledCheck and a BuildMaster, creating a new one on every get().
 */
package app.sensor;

import android.location.LocationManager;

public final class LocationServiceFactory
        implements dagger.internal.Factory {
  public final javax.inject.Provider<LocationManager> locationManagerProvider;
  public final javax.inject.Provider<EnabledCheck> enabledCheckProvider;
  public final javax.inject.Provider<BuildMaster> buildMasterProvider;

  public LocationServiceFactory(
          javax.inject.Provider<LocationManager> provider,
          javax.inject.Provider<EnabledCheck> provider2,
          javax.inject.Provider<BuildMaster> provider3
  ) {

    this.locationManagerProvider = provider;
    this.enabledCheckProvider = provider2;
    this.buildMasterProvider = provider3;
  }

  @Override
  public final Object get() {
    // All three providers are resolved on each call, in constructor order, and passed straight to
    // the checker.
    LocationManager locationManager = this.locationManagerProvider.get();
    EnabledCheck locationSettingListener = this.enabledCheckProvider.get();
    BuildMaster buildMaster = this.buildMasterProvider.get();

    return new LocationSettingsChecker(
            locationManager,
            locationSettingListener,
            buildMaster);
  }
}
