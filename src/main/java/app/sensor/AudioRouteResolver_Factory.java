package app.sensor;

/**
 * Creates an AudioRouteResolver from its four injected providers.
 */
public final class AudioRouteResolver_Factory implements dq.d_2<AudioRouteResolver> {
  public final cs.a_2<ActiveCheck> activeCheckProvider;
  public final cs.a_2<BluetoothStateChecker> bluetoothStateCheckerProvider;
  public final cs.a_2<BuildMaster> buildMasterProvider;
  public final cs.a_2<PermissionChecker> permissionCheckerProvider;

  @Override
  public final AudioRouteResolver get() {
    // Builds a new resolver on every call; argument order must match the constructor: active
    // check, Bluetooth checker, build, permission.
    return new AudioRouteResolver(this.activeCheckProvider.get(), this.bluetoothStateCheckerProvider.get(), this.buildMasterProvider.get(), this.permissionCheckerProvider.get());
  }

  public AudioRouteResolver_Factory(cs.a_2<ActiveCheck> provider, cs.a_2<BluetoothStateChecker> provider2,
      cs.a_2<BuildMaster> provider3, cs.a_2<PermissionChecker> provider4) {
    // Providers are stored as given; none is called until get runs.
    this.activeCheckProvider = provider;
    this.bluetoothStateCheckerProvider = provider2;
    this.buildMasterProvider = provider3;
    this.permissionCheckerProvider = provider4;
  }
}
