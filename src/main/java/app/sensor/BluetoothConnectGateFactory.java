/*
 * Dagger factory that, on every get(), resolves a BluetoothConnectionChecker and a
 * PermissionChecker and builds a new BluetoothConnectGate from the pair.
 */
package app.sensor;

public final class BluetoothConnectGateFactory
        implements dagger.internal.Factory {
  public final javax.inject.Provider<BluetoothConnectionChecker> bluetoothConnectionCheckerProvider;
  public final javax.inject.Provider<PermissionChecker> permissionCheckerProvider;

  public BluetoothConnectGateFactory(
          javax.inject.Provider<BluetoothConnectionChecker> bluetoothConnectionCheckerProvider,
          javax.inject.Provider<PermissionChecker> permissionCheckerProvider) {
    this.bluetoothConnectionCheckerProvider = bluetoothConnectionCheckerProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public final Object get() {
    // The checker is passed first and the permission checker second, matching the order of
    // BluetoothConnectGate's constructor.
    BluetoothConnectionChecker checker = this.bluetoothConnectionCheckerProvider.get();
    PermissionChecker permissionChecker = this.permissionCheckerProvider.get();
    return new BluetoothConnectGate(checker, permissionChecker);
  }
}
