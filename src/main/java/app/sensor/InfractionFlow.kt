/*
 * Turns a flow of integers into a flow of InfractionData. Collecting it collects the source
 * through a private collector that wraps each number into a PHONE_CALL record stamped with the
 * current time. Nothing is buffered, so each source value gives one emission, in source order.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InfractionFlow(
    val source: Flow<Int>,
    val context: DataFlowProvider,
) : Flow<InfractionData> {

    override suspend fun collect(collector: FlowCollector<InfractionData>) =
        source.collect(InfractionFlowCollector(collector, context))

    private class InfractionFlowCollector<T>(
        private val collector: FlowCollector<InfractionData>,
        private val context: DataFlowProvider,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast assumes every source value is a Number; here T is Int.
            val phoneNr = (value as Number).toInt()
            // Time is read once so that the millisecond stamp and its minutes value agree.
            val time = context.timeProvider.nowMillis()
            collector.emit(InfractionData(
                time,
                context.timeProvider.minutesOf(time),
                "PHONE_CALL",
                phoneNr,
                "UNKNOWN",
                0L
            ))
        }
    }
}
