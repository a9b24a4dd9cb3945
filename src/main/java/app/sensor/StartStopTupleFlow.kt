package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes upstream events through unchanged and in order, apart from the filtered position.
 */
class StartStopTupleFlow(private val upstream: Flow<TupleEvent> ) : Flow<TupleEvent> {
    override suspend fun collect(collector: FlowCollector<TupleEvent>) {
    upstream
        .collect(object : FlowCollector<TupleEvent> {
            override suspend fun emit(value: TupleEvent) {
                // Events at position -1 are dropped.
                if (value.position != 0xffffffff.toInt()) {
                    // Emits in the upstream's collecting coroutine, so a slow downstream slows the
                    // upstream.
                    collector.emit(value)
                }
            }
        })
    }
}
