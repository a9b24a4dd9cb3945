package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.collection.CollectorID
import com.meltatec.client.android.sdk.collection.ConfigKeys
import com.meltatec.client.android.sdk.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.core.device.HardwareService
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow

internal class MemoryCollector(private val hardwareService: HardwareService) : OnDemandCollector<DeviceMemoryModel>() {
    override fun runCollection(): DeviceMemoryModel {
        // Example: 3,000,000,000 bytes gives log2 ≈ 31.48, rounded up to 32, and 2^32 /
        // 1073741824 = 4.0. Zero gives ln(0) = -infinity, hence 0.0; negatives also give 0.0.
        val bytesRAM = hardwareService.getRAM()
        // Round up to the next power of two, then scale down by 1024 cubed
        val gigsRAM = if (bytesRAM >= 0) 2.0.pow(ceil(ln(bytesRAM.toDouble()) / ln(2.0))) / 1024.0.pow(3.0) else 0.0
        return DeviceMemoryModel(gigsRAM)
    }

    override val collectorID: CollectorID
        get() = CollectorID.DeviceMemory

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMemoryFeature

    override val friendlyName: String
        get() = "device_memory"
}
