/*
 * A recorded set of connected Bluetooth devices; it carries no timestamp, so offsetBy returns it
 * unchanged.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

data class RecordedBluetoothData(val devices: Set<RecordedConnectedBluetoothDevice>) : Payload(PayloadType.BLUETOOTH) {
    override fun offsetBy(timeOffset: Long, maxTime: Long): Payload = this
}
