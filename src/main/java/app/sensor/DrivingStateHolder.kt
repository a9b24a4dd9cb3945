/*
 * Holds the current DrivingState, starting at NOT_DRIVING, and shares it through a StateFlow with
 * every caller of createClient.
 */
package app.sensor

import app.core.DrivingState
import app.core.DrivingStateListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DrivingStateHolder : DrivingStateListener, ManualStateRequests {

    private val state = MutableStateFlow(DrivingState.NOT_DRIVING)

    /**
     * Each caller gets a read-only view of the same flow, so all clients see the same latest
     * value.
     */
    override fun createClient(): StateFlow<DrivingState> = state.asStateFlow()

    /**
     * Equal consecutive states are conflated by MutableStateFlow, so collectors are not woken
     * twice for the same state.
     */
    override fun onDrivingStateChanged(state: DrivingState) {
        this.state.value = state
    }
}
