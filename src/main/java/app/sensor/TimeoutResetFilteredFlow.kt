/*
 * Wraps a shared flow so that collecting it yields only the items
 * StateTimeoutProcessor.isTimeoutResetTrigger accepts for the given configuration. collect
 * subscribes to the source through a TimeoutResetCollector, which forwards accepted items
 * downstream and drops the rest. Each collect starts its own subscription, and because the source
 * is a SharedFlow, it never completes on its own.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class TimeoutResetFilteredFlow constructor(
    private val config: StateTimeoutConfiguration,
    private val processor: StateTimeoutProcessor,
    private val source: SharedFlow<BaseData>
) : Flow<BaseData> {

    class TimeoutResetCollector(
        private val collector: FlowCollector<BaseData>,
        private val processor: StateTimeoutProcessor,
        private val config: StateTimeoutConfiguration
    ) : FlowCollector<BaseData> {

        override suspend fun emit(value: BaseData) {
            if (processor.isTimeoutResetTrigger(value, config)) {
                collector.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<BaseData>) {
        source.collect(
            TimeoutResetCollector(
                collector = collector,
                processor = processor,
                config = config
            )
        )
    }
}
