package app.sensor;

public final class SensorServiceFactory implements dq.d_2 {
  public final cs.a_2<BuildMaster> buildMasterProvider;
  public final cs.a_2<PermissionChecker> permissionCheckerProvider;

  public SensorServiceFactory(cs.a_2<BuildMaster> provider, cs.a_2<PermissionChecker> provider2) {
    this.buildMasterProvider = provider;
    this.permissionCheckerProvider = provider2;
  }

  /**
   * Resolves both providers on every call, so each get builds a separate
   * LocationPermissionProvider.
   */
  @Override
  public final Object get() {
    return new LocationPermissionProvider(this.buildMasterProvider.get(),
            this.permissionCheckerProvider.get());
  }
}
