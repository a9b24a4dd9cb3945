package com.talvario.sdk.tuple

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import java.util.Locale

/**
 * One Bluetooth device connected to the phone, as DistractionBtMonitor pushes the `bt' list to the
 * filter engine: its address, its major device class (car audio, headset, ...), the profile it is
 * connected on, and whether the phone is bonded to it.
 */
@SuppressLint("MissingPermission")
class BluetoothDeviceTuple(device: BluetoothDevice, val profile: Int, bondedAddresses: Set<String>) {
    val address: String = device.address.lowercase(Locale.US)
    val majorDeviceClass: Int? = device.bluetoothClass?.majorDeviceClass
    val deviceClass: Int? = device.bluetoothClass?.deviceClass
    val isBonded: Boolean = bondedAddresses.contains(address)

    override fun toString(): String =
        "BluetoothDeviceTuple(address=$address, class=$deviceClass, profile=$profile, bonded=$isBonded)"
}
