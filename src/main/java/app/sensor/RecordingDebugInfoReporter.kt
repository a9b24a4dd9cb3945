/*
 * Publishes every recording status from the manager to the event sink as a map holding the state
 * name and its transition reason.
 */
package app.sensor

class RecordingDebugInfoReporter(
    private val recordingManager: InternalRecordingManager,
    private val debugInfoPublisher: EventSink
) : RecordingDebugInfoReportAction {
    override suspend fun runSuspend() {
        recordingManager.statusFlow.collect { state ->
            debugInfoPublisher.emit(
                mapOf(
                    "state" to state.stateName,
                    "transition_reason" to state.stateConfigParams.stateTransition.transitionReason
                )
            )
        }
    }
}
