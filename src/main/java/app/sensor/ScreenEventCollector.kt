/*
 * Maps each OS screen state to one of four UI events using the screen-on and locked flags,
 * emitting one event per source state in the same order.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UiTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class ScreenEventCollector(
    private val source: Flow<OsScreenState>,
    private val screenMapper: ScreenStateFlowFactory,
) : Flow<UiTuple.UiEvent> {

    override suspend fun collect(collector: FlowCollector<UiTuple.UiEvent>) {
        // For example, screen off and locked gives SCREEN_OFF_LOCKED, and screen on and unlocked
        // gives SCREEN_ON_UNLOCKED.
        source.map { screenState ->
            if (screenState.isScreenOn) {
                if (screenState.isLocked) {
                    UiTuple.UiEvent.SCREEN_ON_LOCKED
                } else {
                    UiTuple.UiEvent.SCREEN_ON_UNLOCKED
                }
            } else {
                if (screenState.isLocked) {
                    UiTuple.UiEvent.SCREEN_OFF_LOCKED
                } else {
                    UiTuple.UiEvent.SCREEN_OFF_UNLOCKED
                }
            }
        }.collect(collector)
    }
}
