/*
 * Dagger factory that builds a LocationPermissionProvider, not a sensor service, from a
 * BuildMaster and a PermissionChecker resolved afresh on each get().
 */
package app.sensor;

public final class SensorServiceFactory implements dagger.internal.Factory {
  public final javax.inject.Provider<BuildMaster> buildMasterProvider;
  public final javax.inject.Provider<PermissionChecker> permissionCheckerProvider;

  public SensorServiceFactory(javax.inject.Provider<BuildMaster> provider, javax.inject.Provider<PermissionChecker> provider2) {
    this.buildMasterProvider = provider;
    this.permissionCheckerProvider = provider2;
  }

  @Override
  public final Object get() {
    return new LocationPermissionProvider(this.buildMasterProvider.get(),
            this.permissionCheckerProvider.get());
  }
}
