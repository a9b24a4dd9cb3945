package app.sensor;

import android.location.LocationManager;

public final class LocationServiceFactory
        implements dq.d_2 {
  public final cs.a_2<LocationManager> locationManagerProvider;
  public final cs.a_2<EnabledCheck> enabledCheckProvider;
  public final cs.a_2<BuildMaster> buildMasterProvider;

  public LocationServiceFactory(
          cs.a_2<LocationManager> provider,
          cs.a_2<EnabledCheck> provider2,
          cs.a_2<BuildMaster> provider3
  ) {

    this.locationManagerProvider = provider;
    this.enabledCheckProvider = provider2;
    this.buildMasterProvider = provider3;
  }

  /**
   * All three providers are resolved on each call, so every get yields a new
   * LocationSettingsChecker with current dependencies.
   */
  @Override
  public final Object get() {
    LocationManager locationManager = this.locationManagerProvider.get();
    EnabledCheck locationSettingListener = this.enabledCheckProvider.get();
    BuildMaster buildMaster = this.buildMasterProvider.get();

    return new LocationSettingsChecker(
            locationManager,
            locationSettingListener,
            buildMaster);
  }
}
