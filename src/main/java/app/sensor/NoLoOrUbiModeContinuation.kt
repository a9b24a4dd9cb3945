/*
 * Handles an error by ignoring it and emitting everything from owner.stateChanger.observeState()
 * into the collector.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class NoLoOrUbiModeContinuation(private val owner: ModeStateResolver) {
    suspend operator fun invoke(collector: FlowCollector<StateTransition>, error: Throwable) {
        collector.emitAll(owner.stateChanger.observeState())
    }
}
