/*
 * Builds a RequiredPermissionsList from the BuildMaster its stored provider returns. Each get call
 * asks the provider again, so instance reuse depends on that provider.
 */
package app.sensor;

/**
 * Creates a RequiredPermissionsList from a BuildMaster provider.
 */
public final class RequiredPermissionsList_Factory implements dagger.internal.Factory<RequiredPermissionsList> {
  public final javax.inject.Provider<BuildMaster> buildMasterProvider;

  @Override
  public final RequiredPermissionsList get() {
    return new RequiredPermissionsList(this.buildMasterProvider.get());
  }

  public RequiredPermissionsList_Factory(javax.inject.Provider<BuildMaster> provider) {
    this.buildMasterProvider = provider;
  }
}
