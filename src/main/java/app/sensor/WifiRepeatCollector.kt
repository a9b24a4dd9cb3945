package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScanListTuple
import app.sensor.WifiScanCollector.Companion.buildWifiScanTuple
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits/repeats a scan at heartbeat cadence when the user is driving.
 * Payload building is handled by the support.
 */
class WifiRepeatCollector(
   private val support: WifiScanCollector,
   private val request: WifiScanListTupleConfiguration
) {
   /**
    * Emits a Wi-Fi scan tuple either:
    * - Once if the device is not driving, or
    * - Repeatedly at the configured heartbeat when driving.
    */
   suspend fun repeatAsNeeded(
      collector: FlowCollector<WifiScanListTuple>,
      scanResults: ConfiguredState
   ) {
      // Short-circuit if the Wi-Fi sensor is disabled.
      if (!support.tupleUtil.isWifiEnabled()) return
      // Without scan results nothing is emitted, even while driving.
      val wifiInfoJava = support.tupleUtil.scanResults ?: return

      // If not driving: emit once; else repeat at heartbeat interval.
      if (!scanResults.isDriving) {
         val tuple = support.buildWifiScanTuple(wifiInfoJava, support.tupleUtil.connectionInfo, request.maxLoggerApNum)
         collector.emit(tuple)
      } else {
         // The first emission has no delay. The scan list is captured once, so each tick re-reads
         // wifiInfo but repeats the same scan results.
         runPeriodic(0, request.heartbeatDurationMillis) {
            collector.emit(
               support.buildWifiScanTuple(wifiInfoJava, support.tupleUtil.connectionInfo, request.maxLoggerApNum))
         }
      }
   }
}
