/*
 * Converts between a set of labeled Bluetooth devices and the recorded-data wrapper used for
 * playback, copying each device's code, label and name.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedBluetoothData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedConnectedBluetoothDevice

class BluetoothDataMapper2 : BluetoothDataMapper {
    override fun toRecordedData(devices: Set<Labeled>): RecordedBluetoothData {
        val displayDevices = devices.map { device ->
            RecordedConnectedBluetoothDevice(
                device.code(),
                device.label(),
                device.name
            )
        }
        return RecordedBluetoothData(displayDevices.toSet())
    }

    /**
     * Returns the recorded device set as it is, without mapping it back field by field.
     */
    override fun toDeviceSet(recordedData: RecordedBluetoothData): Set<Labeled> {
        return recordedData.devices
    }
}
