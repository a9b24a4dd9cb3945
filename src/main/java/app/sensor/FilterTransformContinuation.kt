/*
 * Splits an upstream BaseData flow in two. Tuple values are sent to a channel for separate
 * processing, and every other value goes to the downstream collector in upstream order.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterTransformContinuation(
    private val upstream: Flow<BaseData>,
    private val tupleProcessor: Channel<BaseData>
) {
    suspend fun transform(collector: FlowCollector<BaseData>) {
        // Suspends until the upstream flow completes, routing each value through FilterCollector.
        upstream.collect(FilterCollector(collector, tupleProcessor))
    }

    class FilterCollector(
        private val downstream: FlowCollector<BaseData>,
        private val tupleProcessor: Channel<BaseData>
    ) : FlowCollector<BaseData> {
        override suspend fun emit(value: BaseData) {
            if (value is Tuple) {
                // send suspends while the channel is full, which also pauses upstream collection.
                tupleProcessor.send(value)
            } else {
                downstream.emit(value)
            }
        }
    }
}
