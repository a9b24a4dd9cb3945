/*
 * Broadcasts TriggerEvents emitted into triggerEvents, and each caller of openFlow receives only
 * the events whose sensorType matches the type it asked for.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class PlaybackTriggerSource(
    val converter: RecordedTriggerEventConverter
) : FlowSource2 {
    /**
     * One buffer slot is shared by all collectors; when it is full, emitters suspend instead of
     * dropping events.
     */
    val triggerEvents = MutableSharedFlow<TriggerEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Each call returns a new filtered view over the same shared flow, with no replay, so events
     * emitted before collection starts are not seen.
     */
    override fun openFlow(type: Int): Flow<TriggerEvent> = TriggerTypeFlow(triggerEvents, type)

    private class TriggerTypeFlow(
        private val upstream: Flow<TriggerEvent>,
        private val type: Int
    ) : Flow<TriggerEvent> {
        override suspend fun collect(collector: FlowCollector<TriggerEvent>) {
            upstream.collect(TriggerTypeFilterCollector(collector, type))
        }

        private class TriggerTypeFilterCollector(
            private val collector: FlowCollector<TriggerEvent>,
            private val type: Int
        ) : FlowCollector<TriggerEvent> {
            override suspend fun emit(value: TriggerEvent) {
                // Events that do not match are discarded; for example, openFlow(4) ignores an
                // event whose sensorType is 1.
                if (value.sensorType == type) {
                    collector.emit(value)
                }
            }
        }
    }
}
