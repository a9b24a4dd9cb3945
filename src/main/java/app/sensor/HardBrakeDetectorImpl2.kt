/*
 * Relays hard-brake events to observers through a shared flow and also exposes a boolean state
 * flow. dispatch launches one coroutine per event, so it returns without waiting for delivery.
 * getTripState returns the event stream, and observeEnabled returns the state.
 */
package app.sensor

import app.core.SensorEngineHardBrakeEvent
import app.core.TripStateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HardBrakeDetectorImpl2(
    private val coroutineScope: CoroutineScope,
) : TripStateProvider, BooleanFlowProvider, EventDispatcher {
    /**
     * There is no replay or buffer. An emit waits until current subscribers take the event, and an
     * event sent with no subscriber is lost.
     */
    private val events = MutableSharedFlow<SensorEngineHardBrakeEvent>()
    private val eventFlow = events.asSharedFlow()

    private val hardBrakingState = MutableStateFlow(false)
    private val hardBrakingFlow = hardBrakingState.asStateFlow()

    override fun getTripState(): Flow<SensorEngineHardBrakeEvent> = eventFlow

    override fun observeEnabled(): StateFlow<Boolean> = hardBrakingFlow

    override fun dispatch(event: SensorEngineHardBrakeEvent) {
            coroutineScope.launch {
                events.emit(event)
            }
    }
}
