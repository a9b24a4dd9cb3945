package app.sensor

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class WifiCollector @Inject constructor(
    val wifiTupleUtil: WifiReader,
    val timeProvider: TimeSource,
    val recordingManager: InternalRecordingManager
) : BaseCollector<WifiInfoTupleConfiguration>() {

    /**
     * Status updates are deduplicated by the selected field, and transformLatest cancels the
     * running transform block whenever a newer tuple arrives.
     */
    override fun collectData(config: WifiInfoTupleConfiguration): Flow<Any?> =
        WifiInfoMappedFlow(
            WifiInfoTupleFlow(recordingManager.statusFlow.distinctUntilChanged(StateFieldSelector))
                .transformLatest(RepeatingHeartbeatCollector(config)),
            this
        )
}
