package app.sensor;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothConnectionCheckerFactory implements dq.d_2 {
  public final cs.a_2<BluetoothAdapter> bluetoothAdapterProvider;

  public BluetoothConnectionCheckerFactory(cs.a_2<BluetoothAdapter> provider) {
    this.bluetoothAdapterProvider = provider;
  }

  /**
   * The adapter may be null; the checker then reports inactive rather than failing.
   */
  @Override
  public final Object get() {
    return new BluetoothConnectionChecker(this.bluetoothAdapterProvider.get());
  }
}
