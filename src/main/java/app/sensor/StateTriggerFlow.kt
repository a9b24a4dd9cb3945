/*
 * Cold flow adapter: each collection subscribes to the source state flow and passes every state's
 * stateName downstream through StateTriggerEmitter, one per state, in order. Suspension and
 * cancellation of the downstream collector reach the source directly.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each state to its name.
 */
class StateTriggerFlow(private val sourceFlow: Flow<ConfiguredState>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect(StateTriggerEmitter<String>(collector))
    }

    class StateTriggerEmitter<T>(private val downstream: FlowCollector<String>) :
        FlowCollector<ConfiguredState> {
        override suspend fun emit(value: ConfiguredState) {
            val mappedValue = value.stateName
            downstream.emit(mappedValue)
        }
    }
}
