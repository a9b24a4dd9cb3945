package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class SharedMapState : MapConsumer, EventSink {

    val internalMap = mutableMapOf<String, Any?>()

    // Emits the accumulated map of key/value pairs after each update.
    val sharedFlow: MutableSharedFlow<Map<String, Any?>> = MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)

    init {
        MutableSharedFlow<Map<String, Any?>>(1, 0, BufferOverflow.DROP_OLDEST)
    }

    // Post a map of key/value pairs to update the flow.
    override fun emit(value: Map<String, Any?>) {
        // Keys in value overwrite earlier entries; keys not in value keep their last values.
        synchronized(internalMap) {
            internalMap += value

            // With DROP_OLDEST, tryEmit never suspends or fails.
            sharedFlow.tryEmit(internalMap.toMap())
        }
    }

}
