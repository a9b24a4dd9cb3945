/*
 * Reads the device's core count from HardwareService on demand and wraps it in DeviceCoresModel.
 * The collector is identified by the DeviceCores ID and tied to the cores feature config key.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.collection.CollectorID
import com.meltatec.client.android.sdk.collection.ConfigKeys
import com.meltatec.client.android.sdk.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.core.device.HardwareService

internal class DeviceCoresCollector(private val hardwareService: HardwareService) : OnDemandCollector<DeviceCoresModel>() {

    override fun runCollection(): DeviceCoresModel {
        // Queries the service again on every run, since nothing is cached here.
        return DeviceCoresModel(hardwareService.numberOfCores())
    }

    override val collectorID: CollectorID
        get() = CollectorID.DeviceCores

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableCoresFeature

    override val friendlyName: String
        get() = "cores"
}
