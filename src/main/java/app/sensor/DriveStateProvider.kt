/*
 * Builds the BaseData flow for a start/stop configuration. Recording statuses are deduplicated by
 * ConfiguredStateExtractor, passed through DriveStateFlow and DriveStateCollector, and folded into
 * DriveState values. StartStopTupleFlow then maps those states to tuples, which are repeated as
 * the configuration requires and finally wrapped by CollectDataTransform.
 */
package app.sensor

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transformLatest
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class DriveStateProvider(
    @JvmField val recordingManager: InternalRecordingManager,
    @JvmField val timeProvider: TimeSource,
    @JvmField val sharedPreferences: SharedPreferences,
    @JvmField val uuidGenerator: NamedSource,
    @JvmField val configTupleProvider: TupleSource
) : BaseCollector<TupleConfigurationBase>() {
    override fun buildDataFlow(config: TupleConfigurationBase): Flow<BaseData> {
        // The cast throws ClassCastException for any other configuration subtype, so callers must
        // pass a StartStopTupleConfiguration.
        val startStopConfig = config as StartStopTupleConfiguration
        val sensorFlow = recordingManager.statusFlow.distinctUntilChangedBy(ConfiguredStateExtractor)
        val driveStateFlow = DriveStateFlow(sensorFlow)
        val continuation = CollectDataContinuation()
        // scan emits its seed first, so downstream sees a state with no drive id, not driving and
        // a trip count of -1 before any real status. Each later state is what continuation returns
        // for the accumulated state and the incoming one.
        val driveStates = DriveStateCollector(driveStateFlow, this)
            .scan(DriveState(null, false, false, -1)) { current, previous -> continuation(current, previous) }
        val repeater = RepeatAsNeededCollector(startStopConfig)
        // transformLatest cancels an unfinished repeat of the previous state as soon as a new
        // state arrives.
        val startStopTuples = StartStopTupleFlow(driveStates).transformLatest { driveState ->
            with(repeater) { driveState.repeatAsNeeded(this@transformLatest) }
        }
        return flow { CollectDataTransform(startStopTuples, this@DriveStateProvider).transform(this) }
    }

    data class DriveState(
        val driveId: String?,
        val isDriving: Boolean,
        val noLocation: Boolean,
        val sessionTripCount: Int
    )
}
