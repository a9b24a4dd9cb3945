package app.sensor;

public final class BluetoothConnectGateFactory
        implements dq.d_2 {
  public final cs.a_2<BluetoothConnectionChecker> bluetoothConnectionCheckerProvider;
  public final cs.a_2<PermissionChecker> permissionCheckerProvider;

  public BluetoothConnectGateFactory(
          cs.a_2<BluetoothConnectionChecker> bluetoothConnectionCheckerProvider,
          cs.a_2<PermissionChecker> permissionCheckerProvider) {
    this.bluetoothConnectionCheckerProvider = bluetoothConnectionCheckerProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  /**
   * Resolves the connection checker and the permission checker on each call. Every get returns a
   * separate BluetoothConnectGate built from them.
   */
  @Override
  public final Object get() {
    BluetoothConnectionChecker checker = this.bluetoothConnectionCheckerProvider.get();
    PermissionChecker permissionChecker = this.permissionCheckerProvider.get();
    return new BluetoothConnectGate(checker, permissionChecker);
  }
}
