/*
 * Emits wifi heartbeat markers: stop when not driving, otherwise start followed by heartbeat
 * strings sent through runPeriodic.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class RepeatingHeartbeatCollector(
    private val config: WifiInfoTupleConfiguration
) {
    suspend fun repeatAsNeeded(collector: FlowCollector<String>, wifiStatus: ConfiguredState) {
        if (!wifiStatus.isDriving) {
            collector.emit("stop")
            return
        }

        collector.emit("start")

        // The same heartbeatDurationMillis value is passed as both runPeriodic arguments.
        runPeriodic(config.heartbeatDurationMillis, config.heartbeatDurationMillis) {
            collector.emit("heartbeat")
        }
    }
}
