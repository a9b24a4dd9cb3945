/*
 * Turns a shared BaseData stream into timeout-driven events for one collector. Triggers are
 * filtered by the timeout configuration and processor, then wrapped in a reset-trigger flow. Start
 * events are emitted before any trigger. Each value is then handed to TimeoutEventsCollector, and
 * everything is forwarded to the caller's collector.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart

class StateTimeoutFlatMapper(
    private val stateDelegate: StateTimeoutProcessor,
    private val triggerSource: SharedFlow<BaseData>
) {

    suspend operator fun invoke(
        collector: FlowCollector<BaseData>,
        config: StateTimeoutConfiguration?
    ) {
        // Without a configuration nothing is emitted until cancellation.
        if (config == null) {
            // awaitCancellation never returns normally, so config is known to be non-null below.
            awaitCancellation()
        }
        TimeoutResetFilteredFlow(
            config = config, processor = stateDelegate, source = triggerSource
        ).let {
            ResetTriggerFlow(upstream = it)
        }.let { rtFlow ->
            rtFlow.onStart {
                // onStart runs before the upstream is collected, so these start emissions always
                // come before any trigger-based event.
                StateTimeoutEmitter(config = config).run { emitStart() }
            }.let {
                // mapLatest cancels the work for the previous value when a new one arrives, so
                // only the newest trigger's events finish.
                it.mapLatest(
                    TimeoutEventsCollector(
                        stateTimeoutProcessor = stateDelegate,
                        timeoutEventSource = config
                    )::invoke
                )
            }.let {
                collector.emitAll(
                    it // it is Flow<BaseData>
                )
            }
        }

    }

}
