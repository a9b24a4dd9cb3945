// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.collection.collectors.hardware.DeviceMemoryModel (not served by the registry).
package com.meltatec.client.android.sdk.collection.collectors.hardware

internal data class DeviceMemoryModel(val deviceMemory: Double)
