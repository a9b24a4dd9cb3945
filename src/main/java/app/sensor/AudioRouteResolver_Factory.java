/*
 * Builds an AudioRouteResolver from the ActiveCheck, BluetoothStateChecker, BuildMaster and
 * PermissionChecker returned by four providers that are fixed at construction. Each get call asks
 * all four providers again, so those providers decide whether instances are shared.
 */
package app.sensor;

/**
 * Creates an AudioRouteResolver from its four injected providers.
 */
public final class AudioRouteResolver_Factory implements dagger.internal.Factory<AudioRouteResolver> {
  public final javax.inject.Provider<ActiveCheck> activeCheckProvider;
  public final javax.inject.Provider<BluetoothStateChecker> bluetoothStateCheckerProvider;
  public final javax.inject.Provider<BuildMaster> buildMasterProvider;
  public final javax.inject.Provider<PermissionChecker> permissionCheckerProvider;

  @Override
  public final AudioRouteResolver get() {
    // Providers are asked in the constructor's argument order. An exception from any of them
    // propagates, and no resolver is built.
    return new AudioRouteResolver(this.activeCheckProvider.get(), this.bluetoothStateCheckerProvider.get(), this.buildMasterProvider.get(), this.permissionCheckerProvider.get());
  }

  public AudioRouteResolver_Factory(javax.inject.Provider<ActiveCheck> provider, javax.inject.Provider<BluetoothStateChecker> provider2,
      javax.inject.Provider<BuildMaster> provider3, javax.inject.Provider<PermissionChecker> provider4) {
    this.activeCheckProvider = provider;
    this.bluetoothStateCheckerProvider = provider2;
    this.buildMasterProvider = provider3;
    this.permissionCheckerProvider = provider4;
  }
}
