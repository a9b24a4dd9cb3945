/*
 * Supplies a device data store that needs no inputs, and a device service, exposed as
 * DeviceRepository, built from the Android Context and that store.
 */
package app.di3

import android.content.Context
import au.com.mivozo.marketplace.base.data.device.DeviceDataStore
import au.com.mivozo.marketplace.base.data.device.DeviceService
import device.DeviceRepository

class DeviceModule {

    fun provideDeviceDataStore(): DeviceDataStore = DeviceDataStore()

    fun provideDeviceService(context: Context, deviceDataStore: DeviceDataStore): DeviceRepository =
        DeviceService(context, deviceDataStore)
}
