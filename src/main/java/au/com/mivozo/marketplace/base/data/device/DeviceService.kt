/*
 * Implements DeviceRepository: the device id is the Secure ANDROID_ID, and initialise runs
 * RootDetector and saves its result in DeviceDataStore.
 */
package au.com.mivozo.marketplace.base.data.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import device.DeviceRepository


internal class DeviceService(
    private val context: Context,
    private val deviceDataStore: DeviceDataStore
) : DeviceRepository {
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID)

    override fun initialise() {
        val rootDetector = RootDetector(context)
        deviceDataStore.isDeviceRooted = rootDetector.isRooted()
    }

    /**
     * Returns the stored flag without checking again, so it reflects a root check only if
     * initialise ran first.
     */
    override fun isDeviceRooted() = deviceDataStore.isDeviceRooted
}
