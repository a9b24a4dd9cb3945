package app.sensor

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DriveStateProvider(
    @JvmField val recordingManager: InternalRecordingManager,
    @JvmField val timeProvider: TimeSource,
    @JvmField val sharedPreferences: SharedPreferences,
    @JvmField val uuidGenerator: NamedSource,
    @JvmField val configTupleProvider: TupleSource
) : BaseCollector<TupleConfigurationBase>() {
    override fun buildDataFlow(config: TupleConfigurationBase): Flow<Any> {
        // Throws ClassCastException for any config that is not a StartStopTupleConfiguration.
        val startStopConfig = config as StartStopTupleConfiguration
        val sensorFlow = bt.i_2.v(
            recordingManager.statusFlow,
            ConfiguredStateExtractor
        )
        val driveStateFlow = DriveStateFlow(sensorFlow)
        // The starting DriveState has no drive id, both flags false and sessionTripCount -1,
        // meaning no status has been seen yet.
        val driveStates = bt.i_2.Y(
            DriveStateCollector(driveStateFlow, this),
            DriveState(null, false, false, -1),
            CollectDataContinuation(null)
        )
        val startStopTuples = bt.i_2.e0(
            StartStopTupleFlow(driveStates),
            RepeatAsNeededCollector(startStopConfig, null)
        )
        return flow(CollectDataTransform(startStopTuples, null, this))
    }

    data class DriveState(
        val driveId: String?,
        val isDriving: Boolean,
        val noLo: Boolean,
        val sessionTripCount: Int
    )
}
