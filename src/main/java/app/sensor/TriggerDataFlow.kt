/*
 * Turns a flow of TriggerEvent into a flow of BaseData by mapping each upstream event to
 * SignificantMotionData through the mapper. Each collect call starts a fresh upstream collection
 * through a new TriggerEmitter.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TriggerDataFlow(
    private val upstream: Flow<TriggerEvent>,
    private val mapper: TriggerSensorCollector
) : Flow<BaseData> {
    override suspend fun collect(collector: FlowCollector<BaseData>) {
        upstream.collect(TriggerEmitter(collector, mapper))
    }

    // A failed mapping is reported to the mapper and the event is dropped
    private class TriggerEmitter<T>(
        private val collector: FlowCollector<BaseData>,
        private val mapper: TriggerSensorCollector
    ): FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The unchecked cast holds because the emitter is only built over the TriggerEvent
            // upstream.
            val event = value as TriggerEvent
            val data: SignificantMotionData? = try {
                mapper.significantMotion(event)
            } catch (e: Throwable) {
                mapper.handleError(e)
                null
            }
            // If mapping failed or returned null, nothing is emitted for that event. Downstream
            // can therefore see fewer items than upstream produced.
            data?.also { collector.emit(it) }
        }
    }
}
