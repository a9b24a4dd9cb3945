/*
 * Supplies a BluetoothAdapter on every get by taking a BluetoothManager from its provider and
 * passing it to BluetoothUtilsKt.adapterOf.
 */
package app.sensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BluetoothAdapterFactory implements Factory<BluetoothAdapter> {
   public final Provider<BluetoothManager> bluetoothManagerProvider;

   public BluetoothAdapterFactory(Provider<BluetoothManager> bluetoothManager) {
      this.bluetoothManagerProvider = bluetoothManager;
   }

   @Override
   public BluetoothAdapter get() {
      BluetoothManager bluetoothManager = this.bluetoothManagerProvider.get();
      // The result comes straight from adapterOf, with no not-null check applied.
      return BluetoothUtilsKt.adapterOf(bluetoothManager);
   }
}
