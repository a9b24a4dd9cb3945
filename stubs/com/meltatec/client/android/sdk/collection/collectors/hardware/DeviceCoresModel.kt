// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.collection.collectors.hardware.DeviceCoresModel (not served by the registry).
package com.meltatec.client.android.sdk.collection.collectors.hardware

internal data class DeviceCoresModel(val cores: Int)
