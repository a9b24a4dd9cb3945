/*
 * A recorded Bluetooth device exposed through Labeled, with the MAC address as its label, the
 * device class as its code and the name passed through.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.Labeled

class RecordedConnectedBluetoothDevice(
    private val bluetoothClass: Int,
    private val macAddress: String,
    private val name: String,
) : Labeled {
    override fun label(): String = macAddress
    override fun code(): Int = bluetoothClass
    override fun getName(): String = name

    /**
     * Two devices are equal only when MAC address, name and class all match, and hashCode mixes
     * the same three fields, so a Set of devices drops exact duplicates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordedConnectedBluetoothDevice) return false
        return macAddress == other.macAddress && name == other.name && bluetoothClass == other.bluetoothClass
    }

    override fun hashCode(): Int {
        var result = macAddress.hashCode()
        result = 31 * result + name.hashCode()
        return 31 * result + bluetoothClass.hashCode()
    }

    override fun toString(): String =
        "RecordedConnectedBluetoothDevice(macAddress=$macAddress, name=$name, bluetoothClass=$bluetoothClass)"
}
