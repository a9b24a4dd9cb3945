@file:JvmName("BluetoothUtilsKt")

package app.sensor

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager

/**
 * Retrieves the Bluetooth adapter from the given [BluetoothManager].
 * @param bluetoothManager The Bluetooth manager to get the adapter from.
 * @return The Bluetooth adapter, or null if not available.
 */
fun adapterOf(bluetoothManager: BluetoothManager): BluetoothAdapter? {
    // Android returns null here on devices without Bluetooth support.
    return bluetoothManager.adapter
}
