/*
 * Describes one access point from a scan: BSSID, SSID, signal level, frequency, whether it is the
 * connected one, and an age, all serialized by Gson. It is the element type of WifiScanListTuple's
 * list, so its equals decides list equality there.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.google.gson.annotations.SerializedName

class WifiScan(
    @SerializedName("bssid") private val bssid: String?,
    @SerializedName("ssid") private val ssid: String?,
    @SerializedName("level") private val level: Int,
    @SerializedName("frequency") private val frequency: Int,
    @SerializedName("is_connected") private val isConnected: Boolean?
) {
    /**
     * Age is not a constructor parameter, so every instance made through the constructor has age
     * 0. It still takes part in equals, hashCode and the JSON output.
     */
    @SerializedName("age")
    private val age: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiScan) return false

        if (bssid != other.bssid) return false
        if (ssid != other.ssid) return false
        if (level != other.level) return false
        if (frequency != other.frequency) return false
        if (age != other.age) return false
        if (isConnected != other.isConnected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bssid?.hashCode() ?: 0
        result = 31 * result + (ssid?.hashCode() ?: 0)
        result = 31 * result + level
        result = 31 * result + frequency
        result = 31 * result + age.hashCode()
        result = 31 * result + (isConnected?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WifiScan(bssid=$bssid, ssid=$ssid, level=$level, frequency=$frequency, age=$age, isConnected=$isConnected)"
    }
}
