/*
 * Reports whether any audio device is a wired headset or wired headphones, though the interface it
 * implements is named BluetoothStateChecker.
 */
package app.sensor

import android.media.AudioDeviceInfo
import android.media.AudioManager

class WiredHeadsetDetector(private val audioManager: AudioManager) : BluetoothStateChecker {
    override fun isConnected(): Boolean {
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL)
        var isWiredHeadsetConnected = false
        // A null or empty device list, and null entries, leave the result false.
        devices?.forEach { device ->
            isWiredHeadsetConnected = isWiredHeadsetConnected || device?.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || device?.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
        }
        return isWiredHeadsetConnected
    }

}
