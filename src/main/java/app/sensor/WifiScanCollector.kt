package app.sensor

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScan
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScanListTuple

import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.transformLatest

class WifiScanCollector(
    private val wifiTupleUtil: WifiReader,
    private val recordingManager: InternalRecordingManager
) : BaseCollector() {

    override fun observe(config: TupleConfigurationBase): Flow<DataSample?> {
        config as WifiScanListTupleConfiguration
        return recordingManager.getSensorSource()
            .distinctUntilChangedBy(RecordingStateKey)
            .let {
                RecordingStateChanges(it)
            }
            .transformLatest(WifiRepeatCollector(this, config))
    }

    private companion object {

        fun WifiScanCollector.buildWifiScanTuple(
            wifiList: List<ScanResult>,
            wifiInfo: WifiInfo?,
            maxApNum: Int
        ): WifiScanListTuple {
            // Hidden networks are dropped before sorting and truncation, so maxApNum counts only
            // kept results.
            val taken = wifiList
                .filterNot { isHiddenSsid(it.SSID) }
                .sortedWith(ScanResultComparator())
                .take(maxApNum)
            // Example: 12 scanned, 3 opted out, maxApNum 5 gives 5 entries with requestedScanList
            // 12. isConnected is true on a BSSID match, otherwise null rather than false.
            return WifiScanListTuple(
                scanList = taken.map { scan ->
                    WifiScan(
                        bssid = wifiTupleUtil.encode(scan.BSSID),
                        ssid = wifiTupleUtil.encode(scan.SSID),
                        rssi = scan.level,
                        frequency = scan.frequency,
                        isConnected = wifiInfo
                            ?.bssid
                            ?.takeIf { it == scan.BSSID }
                            ?.let { true }
                    )
                },
                requestedScanList = wifiList.size
            )
        }

        /**
         * Matching ignores case through Locale.US lowercasing. A null SSID counts as not hidden.
         */
        private fun isHiddenSsid(ssid: String?): Boolean {
            return ssid
                ?.lowercase(Locale.US)
                ?.run {
                    contains("_nomap") || contains("_optout")
                }
                ?: false
        }
    }
}
