package app.sensor

import app.core.RecordingManager
import kotlinx.coroutines.flow.SharedFlow

/**
 * The engine-side recording state machine (RecordingManagerImpl): the state it is in now, the
 * stream of states, and the request that selects the next mode.
 */
interface InternalRecordingManager : RecordingManager {
    val sensorSource: ConfiguredState?
    val statusFlow: SharedFlow<ConfiguredState>
    fun registerListener(mode: UiState)
}
