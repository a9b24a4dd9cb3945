package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import to.FieldName

/**
 * Bean for the `wifiInfo' tuple.
 *
 */
data class WiFiInfoTuple(
    val reason: String,
    @FieldName("isConnected")
    val isConnected: Boolean,
    @FieldName("isOn")
    val isOn: Boolean?,
    val ts: Long = Clock.now()
)
    : WritableTuple("wifiInfo")
