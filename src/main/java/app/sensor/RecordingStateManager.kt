/*
 * Holds the current collection state and, while refresh runs, maps each state to a UI state that
 * is registered with the recording manager. The backing flow starts at null, and null is filtered
 * out of both observeSession and refresh. refresh suspends as long as it collects that state flow,
 * which does not complete on its own.
 */
package app.sensor

import app.core.SensorEngineMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class RecordingStateManager(
    private val recordingManager: InternalRecordingManager,
    private val recordingMode: SensorEngineMode,
) : SessionRepository {
    private val mutableState = MutableStateFlow<CollectionState?>(null)

    private val stateFlow = mutableState
        .asStateFlow()
        .filterNotNull()

    override fun currentSession(): CollectionState? = mutableState.value
    override suspend fun refresh() {
        stateFlow.onEach { state ->
            when (state) {
                // Both ON and COLLECT_ONLY depend on the engine mode: OffMode gives Loading and
                // OneCmtMode gives Failed, while OFF always gives Empty.
                CollectionState.ON,
                CollectionState.COLLECT_ONLY,
                -> when (recordingMode) {
                    SensorEngineMode.OffMode -> UiState.Loading.INSTANCE
                    is SensorEngineMode.OneCmtMode -> UiState.Failed.INSTANCE
                }

                CollectionState.OFF -> UiState.Empty.INSTANCE
            }.let { uiState: UiState ->
                recordingManager.registerListener(uiState)
            }
        }.collect()
    }

    override fun observeSession(): Flow<CollectionState> = stateFlow
}
