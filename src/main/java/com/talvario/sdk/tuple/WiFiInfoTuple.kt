package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.google.gson.annotations.SerializedName
/**
 * Bean for the `wifiInfo' tuple.
 *
 */
data class WiFiInfoTuple(
    val reason: String,
    @SerializedName("isConnected")
    val isConnected: Boolean,
    @SerializedName("isOn")
    val isOn: Boolean?,
    val ts: Long = Clock.now()
)
    : WritableTuple("wifiInfo")
