/*
 * Broadcasts state transitions to observers that are subscribed at the moment of each update.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class StateTransitionBus: StateStore {

    /**
     * With no replay, late observers miss earlier transitions, and transitions sent while nobody
     * observes are lost. The one-slot buffer that drops the oldest entry lets tryEmit succeed
     * without suspending, so a slow observer may skip older transitions.
     */
    private val transitionChannel = MutableSharedFlow<StateTransition>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val transitionFlow = transitionChannel.asSharedFlow()

    override fun observeState(): Flow<StateTransition> = transitionFlow

    override fun updateState(stateTransition: StateTransition) {
        transitionChannel.tryEmit(stateTransition)
    }
}
