// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.core.device.HardwareService (not served by the registry).
package com.meltatec.client.android.sdk.core.device

import android.app.ActivityManager
import android.content.Context
import com.meltatec.client.android.sdk.core.ApplicationCache

internal class HardwareService(private val applicationCache: ApplicationCache) {

    fun numberOfCores(): Int = Runtime.getRuntime().availableProcessors()

    /**
     * Total memory of the device in bytes.
     */
    fun getRAM(): Long {
        val activityManager = applicationCache.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }
}
