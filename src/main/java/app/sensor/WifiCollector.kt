/*
 * Builds the Wi-Fi info flow from recording status changes, deduplicated by StateFieldSelector. On
 * each change, transformLatest cancels the previous run and restarts RepeatingHeartbeatCollector's
 * repeat logic, and WifiInfoTupleFlow2 wraps the result together with this collector.
 */
package app.sensor

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.transformLatest

class WifiCollector @Inject constructor(
    val wifiTupleUtil: WifiReader,
    val timeProvider: TimeSource,
    val recordingManager: InternalRecordingManager
) : BaseCollector<WifiInfoTupleConfiguration>() {

    override fun buildDataFlow(config: WifiInfoTupleConfiguration): Flow<BaseData> =
        WifiInfoTupleFlow2(
            WifiInfoTupleFlow(recordingManager.statusFlow.distinctUntilChangedBy(StateFieldSelector))
                .transformLatest(RepeatingHeartbeatCollector(config)::repeatAsNeeded),
            this
        )
}
