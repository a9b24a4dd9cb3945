/*
 * Wraps a list of WifiScan entries and a nearby-access-point count. Gson serializes them as
 * "wifi_list" and "total_nearby_ap", and the tuple reports itself as "wifiscan".
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.Named
import com.google.gson.annotations.SerializedName

class WifiScanListTuple(
    wifiList: ArrayList<WifiScan>,
    @SerializedName("total_nearby_ap") private val totalNearbyAp: Int
) : BaseData(), Tuple, Named {

    /**
     * Holds the caller's ArrayList itself rather than a copy. Equality compares it element by
     * element through WifiScan.equals, in order.
     */
    @SerializedName("wifi_list")
    private val wifiList: List<WifiScan> = wifiList

    override fun name() = "wifiscan"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiScanListTuple) return false

        if (wifiList != other.wifiList) return false
        if (totalNearbyAp != other.totalNearbyAp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = wifiList.hashCode()
        result = 31 * result + totalNearbyAp.hashCode()
        return result
    }

    override fun toString(): String {
        return "WifiScanListTuple(wifiList=$wifiList, totalNearbyAp=$totalNearbyAp)"
    }
}
