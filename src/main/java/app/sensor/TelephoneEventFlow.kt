/*
 * Cold flow that turns a stream of integer call states into TelephoneTuple events. Each collection
 * subscribes to the source with a new TelephoneEventEmitter, which maps every value and passes it
 * to the downstream collector in the same order.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.TelephoneTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TelephoneEventFlow(
    private  val source: Flow<Int>,
    private val eventMapper: TelephoneTupleCollector2
) : Flow<TelephoneTuple.TelephoneEvent> {
    override suspend fun collect(collector: FlowCollector<TelephoneTuple.TelephoneEvent>) {
        source.collect(TelephoneEventEmitter(collector, eventMapper))
    }

    class TelephoneEventEmitter(
        private val collector: FlowCollector<TelephoneTuple.TelephoneEvent>,
        private val eventMapper: TelephoneTupleCollector2
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Maps the raw call state (0 idle, 1 ringing, 2 off-hook) to a tuple event
            val event = when (value) {
                // Values outside 0 to 2, such as -1 or 3, map to CALL_STATE_UNAVAILABLE instead of
                // failing.
                0 -> TelephoneTuple.TelephoneEvent.CALL_STATE_IDLE
                1 -> TelephoneTuple.TelephoneEvent.CALL_STATE_RINGING
                2 -> TelephoneTuple.TelephoneEvent.CALL_STATE_OFFHOOK
                else -> TelephoneTuple.TelephoneEvent.CALL_STATE_UNAVAILABLE
            }
            collector.emit(event)
        }
    }
}
