package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class NoLoOrUbiModeContinuation(private val owner: ModeConfiguratorImpl) {
    /**
     * The error is dropped, and collection carries on with the owner's observed state.
     */
    suspend operator fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {
        collector.emitAll(owner.stateChanger.observeState())
    }
}
