/*
 * Dagger factory that wraps the injected BluetoothAdapter in a new BluetoothConnectionChecker each
 * time get() is called.
 */
package app.sensor;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothConnectionCheckerFactory implements dagger.internal.Factory {
  public final javax.inject.Provider<BluetoothAdapter> bluetoothAdapterProvider;

  public BluetoothConnectionCheckerFactory(javax.inject.Provider<BluetoothAdapter> provider) {
    this.bluetoothAdapterProvider = provider;
  }

  @Override
  public final Object get() {
    return new BluetoothConnectionChecker(this.bluetoothAdapterProvider.get());
  }
}
