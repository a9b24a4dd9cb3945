package app.sensor

import android.bluetooth.BluetoothDevice

/**
 * Snapshot of a Bluetooth device's address, name and device class.
 *
 * A missing name becomes an empty string and a missing Bluetooth class becomes 0.
 */
public class BluetoothDeviceInfo(
  src: BluetoothDevice
) : Labeled {
  private val address: String = src.address
  private val name: String = src.name ?: ""
  private val deviceClass: Int = src.bluetoothClass?.deviceClass ?: 0

  /**
   * The code is the device class, so 0 also stands for a device with no Bluetooth class.
   */
  override fun code(): Int = deviceClass

  override fun label(): String = address

  override fun getName(): String = name
}
