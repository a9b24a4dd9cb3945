/*
 * On a flow error, drops the throwable and continues with all states observed through modeSource's
 * state changer.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class NoLoOrUbiModeFallback(
    private val modeSource: ModeStateResolver
) {

    suspend operator fun FlowCollector<Any?>.invoke(throwable: Throwable) {
        emitAll(modeSource.stateChanger.observeState())
    }

}
