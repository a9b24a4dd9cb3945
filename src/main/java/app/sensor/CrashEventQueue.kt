/*
 * Holds a hot stream of crash events and an enabled flag that starts false; observeEnabled returns
 * that same mutable flag rather than a read-only copy.
 */
package app.sensor

import app.core.CrashManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds a flow of crash events.
 */
class CrashEventQueue(crashEventSerializer: EmptyMarker2) :
    CrashManager, CrashCollectionState, CrashEventSource, Marker2, BooleanFlowProvider {
    val crashEventSerializer: EmptyMarker2
    /**
     * With no replay, subscribers get only events emitted after they subscribe; past 64 buffered
     * events the oldest is dropped, so emitting never suspends.
     */
    val eventChannel = MutableSharedFlow<Any>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    val eventFlow = eventChannel.asSharedFlow()

    /** Crash detection is enabled while collection is (PabloProcessor, DeviceFeaturesProvider). */
    override fun observeEnabled(): StateFlow<Boolean> = enabledState

    init {
        this.crashEventSerializer = crashEventSerializer
    }
}
