/*
 * Reports an active Bluetooth link: true only when the adapter exists, is enabled and has a
 * headset or A2DP audio profile connected.
 */
package app.sensor;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

public final class BluetoothConnectionChecker implements ActiveCheck {
  public final BluetoothAdapter adapter;

  public BluetoothConnectionChecker(BluetoothAdapter bluetoothAdapter) {
    this.adapter = bluetoothAdapter;
  }

  /**
   * Lint's missing-permission warning is suppressed here, so the caller must already hold the
   * Bluetooth permission that the profile query needs.
   */
  @SuppressLint("MissingPermission")
  @Override
  public final boolean isActive() {
    BluetoothAdapter bluetoothAdapter = this.adapter;
    // A null or disabled adapter yields false before any profile query is made.
    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
      if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
              || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
        return true;
      }
    }
    return false;
  }
}
