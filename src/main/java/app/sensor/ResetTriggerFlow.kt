/*
 * Turns every element of the upstream flow into a DATA_RESET signal and drops the data itself.
 * Each BaseData the upstream emits gives exactly one DATA_RESET, in the same order, with no
 * buffering.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class ResetTriggerFlow(private val upstream: TimeoutResetFilteredFlow) : Flow<StateTimeoutProcessor.TimeoutResetKind> {
    override suspend fun collect(collector: FlowCollector<StateTimeoutProcessor.TimeoutResetKind>) {
        upstream.collect(ResetTriggerMapper(collector))
    }

    class ResetTriggerMapper(private val downstream: FlowCollector<StateTimeoutProcessor.TimeoutResetKind>) :
        FlowCollector<BaseData> {
        override suspend fun emit(value: BaseData) {
            // The contents of the value are ignored, and only its arrival matters.
            downstream.emit(StateTimeoutProcessor.TimeoutResetKind.DATA_RESET)
        }
    }
}
