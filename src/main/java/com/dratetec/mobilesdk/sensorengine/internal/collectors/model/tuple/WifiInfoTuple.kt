/*
 * Reports the Wi-Fi state at one moment: a reason text, whether a network is connected, whether
 * Wi-Fi is on, and a timestamp. Gson serializes these fields, and the tuple reports itself as
 * "wifiInfo".
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.Named
import com.google.gson.annotations.SerializedName

class WifiInfoTuple(
    @SerializedName("reason") private val reason: String,
    @SerializedName("isConnected") private val isConnected: Boolean,
    @SerializedName("isOn") private val isOn: Boolean?,
    @SerializedName("ts") private val timestamp: Long
) : BaseData(), Tuple, Named {

    override fun name() = "wifiInfo"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiInfoTuple) return false

        if (reason != other.reason) return false
        if (isConnected != other.isConnected) return false
        // isOn may be null, and null equals only null, so an unknown on-state never matches true
        // or false.
        if (isOn != other.isOn) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reason.hashCode()
        // isConnected adds 1 for true and 0 for false, and a null isOn adds 0 in the next slot.
        result = 31 * result + (if (isConnected) 1 else 0)
        result = 31 * result + (isOn?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "WifiInfoTuple(reason=$reason, isConnected=$isConnected, isOn=$isOn, timestamp=$timestamp)"
    }
}
