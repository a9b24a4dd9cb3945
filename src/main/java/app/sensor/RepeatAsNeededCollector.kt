package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class RepeatAsNeededCollector(
    private val samplerEngine: StartStopTupleConfiguration
) {

    // Emits the state once, or keeps re-emitting it with an increasing counter while driving.
    suspend fun DriveStateProvider.DriveState.repeatAsNeeded(flowCollector: FlowCollector<Pair<DriveStateProvider.DriveState, Int>>) {
        if (!this.isDriving) {
            flowCollector.emit(this to 1)
        } else {
            var counter = 1
            // Counter starts at 1, as in the non-repeatable case; each tick emits the current
            // value before incrementing, giving 1, 2, 3…
            runPeriodic(0L, samplerEngine.startTickWritingInterval) {
                val item = this to counter
                flowCollector.emit(item)
                counter += 1
            }
        }
    }
}
