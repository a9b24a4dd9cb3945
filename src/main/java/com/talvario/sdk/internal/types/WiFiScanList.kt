/*
 * Turns raw Android Wi-Fi scan results into a tuple written under the name "wifiscan".
 * totalNearbyAp keeps the count of all results, taken before any filtering or capping is applied.
 */
package com.talvario.sdk.internal.types

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.os.SystemClock

import com.talvario.sdk.CLog
import com.talvario.sdk.tuple.WritableTuple

@Suppress("ConstructorParameterNaming")
data class WiFiScanList(
    val wifiList: List<WiFiScan>,
    val totalNearbyAp: Int
) : WritableTuple("wifiscan") {
    /**
     * Drops opt-out SSIDs, sorts by o2.level - o1.level so -45 comes before -80, then keeps
     * maxListSize entries. For example, 12 results with 2 opt-outs and a maxListSize of 5 give 5
     * entries and a totalNearbyAp of 12. An entry is marked connected only when the WifiInfo and
     * its BSSID are non-null and match.
     */
    constructor(
        scanResults: List<ScanResult>,
        info: WifiInfo?,
        maxListSize: Int,
        useBssidAsLaa: Boolean = false
    ) :
            this(scanResults
                .filter { !WiFiScan.isOptOutScan(it.SSID) }
                // strongest signal first
                .sortedWith(java.util.Comparator { o1, o2 -> o2.level - o1.level })
                .take(maxListSize)
                .map { s: ScanResult ->
                    WiFiScan(
                        s.BSSID,
                        s.level,
                        s.SSID,
                        s.frequency,
                        0L,
                        if (info?.bssid == null) false else (info.bssid == s.BSSID),
                        useBssidAsLaa)
                }, scanResults.size) {
        // Milliseconds are multiplied by 1000, so the logged microsecond value always ends in
        // three zeros.
        CLog.v("WiFiScanList", "microSinceBoot="+SystemClock.elapsedRealtime()* 1000L)
    }
}
