package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

class PabloFlatMapLatest(
    val processor: PabloProcessor,
    val fallbackFlow: SharedFlow<BaseData>,
) {
    // Emits the processor's flow for the latest params, or the fallback flow when there are none.
    suspend fun invoke(
        upstream: FlowCollector<BaseData>,
        params: PabloProcessor.PabloFlowParams?,
    ) {
        if (params != null) {
            // emitAll suspends until the processor's flow ends.
            upstream.emitAll(processor.createFlow(params, fallbackFlow))
        } else {
            // A SharedFlow never completes, so this branch returns only through cancellation.
            upstream.emitAll(fallbackFlow)
        }
    }
}
