/*
 * Runs a channel-backed producer that feeds incoming sensor data through a Pablo handle and keeps
 * that handle updated with downsampling config changes. collectPablo creates the handle, then
 * launches two child coroutines in the producer scope. One collects the data flow into a
 * PabloEmitter, and the other passes each config change to the handle. awaitClose then suspends
 * until the channel closes or the scope is cancelled, and afterwards the handle is released.
 */
package app.sensor

import app.sensor.PabloProcessor.PabloFlowParams
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PabloFlowCollector(
    private val params: PabloFlowParams,
    private val processor: PabloProcessor,
    private val dataFlow: Flow<BaseData>
) {
    suspend fun ProducerScope<BaseData>.collectPablo() {
        Logger.logInfo(
            this::class.java.simpleName,
            "pabloFlow start $params"
        )

        val pabloHandle = processor.pabloFactory.create(
            params.config,
            processor.pabloDelegateFactory.observe(this@collectPablo),
        )

        // Both launches are children of the producer scope, so closing or cancelling it also
        // cancels them.
        launch {
            PabloCollectFlow(processor, dataFlow, this@collectPablo, pabloHandle).run()
        }

        launch {
            PabloStateForwarder(params, pabloHandle).run()
        }

        // Without awaitClose the producer block would return and end the channel at once; the stop
        // action runs a single time when the channel closes.
        awaitClose {
            PabloStopAction(pabloHandle, this@collectPablo).run()
        }
    }

    private class PabloCollectFlow(
        private val processor: PabloProcessor,
        private val dataFlow: Flow<BaseData>,
        private val channel: ProducerScope<BaseData>,
        private val handle: PabloHandle
    ) {
        suspend fun run() {
            dataFlow.collect(PabloEmitter<BaseData>(processor, channel, handle.pablo()))
        }
    }

    private class PabloStateForwarder(
        private val params: PabloFlowParams,
        private val handle: PabloHandle
    ) {
        suspend fun run() {
            params.configChanges.collect(PabloStateEmitter(handle))
        }

        private class PabloStateEmitter(
            private val handle: PabloHandle
        ) : FlowCollector<DownsamplingPeriodConfig> {
            override suspend fun emit(value: DownsamplingPeriodConfig) {
                handle.addListener(value)
            }
        }
    }

    private class PabloStopAction(
        private val handle: PabloHandle,
        private val channel: ProducerScope<BaseData>
    ) {
        fun run() {
            handle.release()
            Logger.logInfo(
                channel::class.java.simpleName,
                "pabloFlow stop"
            )
        }
    }
}
