/*
 * Forwards each recording status to the collector manager as a state report, collecting on the SDK
 * dispatcher for as long as the calling coroutine runs.
 */
package app.sensor

import kotlinx.coroutines.withContext

class StateDataInserter(
    private val recordingManager: InternalRecordingManager,
    private val collectorManager: SensorStateHub,
    private val dispatcherProvider: TrackerComponents
) : StateDataInsertAction {

    override suspend fun runSuspend() {
        withContext(dispatcherProvider.dispatcher) {
            recordingManager.statusFlow.collect { insertStateDataPoint(it) }
        }
    }

    private suspend fun insertStateDataPoint(configuredState: ConfiguredState) {
        // A failed report is logged and skipped, so collection of later statuses goes on.
        try {
            collectorManager.reportState(configuredState.stateConfigParams.stateTransition)
        } catch (e: Throwable) {
            logWarning("State data insertion failure", e)
        }
    }
}
