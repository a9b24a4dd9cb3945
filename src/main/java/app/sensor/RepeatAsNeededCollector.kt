package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class RepeatAsNeededCollector(
    private val samplerEngine: StartStopTupleConfiguration
) {

    // Emits the event once, or keeps re-emitting it with an increasing counter while it is repeatable.
    suspend fun TupleEvent.repeatAsNeeded(flowCollector: FlowCollector<Pair<TupleEvent, Int>>) {
        if (!this.repeatable) {
            flowCollector.emit(this to 1)
        } else {
            var counter = 1
            // Counter starts at 1, as in the non-repeatable case; each tick emits the current
            // value before incrementing, giving 1, 2, 3…
            startRepeatableTick(0L, samplerEngine.repeatInterval) {
                val item = this to counter
                flowCollector.emit(item)
                counter += 1
            }
        }
    }
}
