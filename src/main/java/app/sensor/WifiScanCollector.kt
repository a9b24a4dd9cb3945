/*
 * Builds the Wi-Fi scan data flow and the tuple for one scan. buildDataFlow watches the recording
 * manager's status, skipping updates whose selected state field is unchanged, and uses
 * transformLatest so each new status cancels the repeating work started for the previous one.
 * buildWifiScanTuple filters, ranks and caps scan results before mapping them.
 */
package app.sensor

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScan
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScanListTuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.transformLatest

class WifiScanCollector(
    private val wifiTupleUtil: WifiReader,
    private val recordingManager: InternalRecordingManager
) : BaseCollector<WifiScanListTupleConfiguration>() {

    internal val tupleUtil: WifiReader get() = wifiTupleUtil

    override fun buildDataFlow(config: WifiScanListTupleConfiguration): Flow<BaseData> {
        return WifiInfoTupleFlow(recordingManager.statusFlow.distinctUntilChangedBy(StateFieldSelector))
            .transformLatest(WifiRepeatCollector(this, config)::repeatAsNeeded)
    }

    internal companion object {

        fun WifiScanCollector.buildWifiScanTuple(
            wifiList: List<ScanResult>,
            wifiInfo: WifiInfo?,
            maxApNum: Int
        ): WifiScanListTuple {
            // SSIDs containing _nomap or _optout are dropped, the rest are sorted strongest first
            // (level -40 before -70) and cut to maxApNum.
            val taken = wifiList
                .filterNot { isHiddenSsid(it.SSID) }
                .sortedByDescending { it.level }
                .take(maxApNum)
            // Example: 12 scanned, 3 opted out, maxApNum 5 gives 5 entries with totalNearbyAp
            // 12. isConnected is true on a BSSID match, otherwise null rather than false.
            return WifiScanListTuple(
                ArrayList(taken.map { scan ->
                    WifiScan(
                        bssid = wifiTupleUtil.getWifiProperty(scan.BSSID),
                        ssid = wifiTupleUtil.getWifiProperty(scan.SSID),
                        level = scan.level,
                        frequency = scan.frequency,
                        isConnected = wifiInfo
                            ?.bssid
                            ?.takeIf { it == scan.BSSID }
                            ?.let { true }
                    )
                }),
                totalNearbyAp = wifiList.size
            )
        }

        private fun isHiddenSsid(ssid: String?): Boolean {
            // A null SSID counts as not hidden; lowercasing with Locale.US makes "_NoMap" match as
            // well.
            return ssid
                ?.lowercase(Locale.US)
                ?.run {
                    contains("_nomap") || contains("_optout")
                }
                ?: false
        }
    }
}
