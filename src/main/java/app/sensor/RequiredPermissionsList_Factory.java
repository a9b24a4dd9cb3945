package app.sensor;

/**
 * Creates a RequiredPermissionsList from a BuildMaster provider.
 */
public final class RequiredPermissionsList_Factory implements dq.d_2<RequiredPermissionsList> {
  public final cs.a_2<BuildMaster> buildMasterProvider;

  @Override
  public final RequiredPermissionsList get() {
    // Each call creates a new list from the BuildMaster the provider currently returns.
    return new RequiredPermissionsList(this.buildMasterProvider.get());
  }

  public RequiredPermissionsList_Factory(cs.a_2<BuildMaster> provider) {
    this.buildMasterProvider = provider;
  }
}
