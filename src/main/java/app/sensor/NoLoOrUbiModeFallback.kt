package app.sensor

import app.flow.core.FlowCollector
import app.flow.core.emitAll

class NoLoOrUbiModeFallback(
    private val modeSource: ModeStateResolver
) {

    /**
     * The throwable is ignored, and every transition from modeSource is re-emitted.
     */
    suspend operator fun FlowCollector<Any?>.invoke(throwable: Throwable) {
        emitAll(modeSource.stateChanger.stateTransitions())
    }

}
