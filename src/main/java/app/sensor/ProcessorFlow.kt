/*
 * Items pass through unchanged while the processor has no configuration. Items that throw during
 * processing are logged and dropped, and an item is also dropped when processing yields null.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that applies the processing logic to each emitted item using the supplied processor.
 */
class ProcessorFlow<CONFIG : BaseConfig>(
    private val upstream: Flow<out BaseData>,
    private val processor: AbstractFlowProcessor<CONFIG>
) : Flow<BaseData> {

    override suspend fun collect(collector: FlowCollector<BaseData>) {
        upstream.collect(ProcessorMappingCollector(collector, processor))
    }

    private class ProcessorMappingCollector<CONFIG : BaseConfig>(
        private val collector: FlowCollector<BaseData>,
        private val processor: AbstractFlowProcessor<CONFIG>
    ) : FlowCollector<BaseData> {
        override suspend fun emit(value: BaseData) {
            var processed: BaseData? = value
            // The configuration is read for each item, so a change to processor.output takes
            // effect from the next emission.
            val config = processor.output.value
            if (config != null) {
                try {
                    processed = processor.process(config, value)
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Logger.logWarning(
                        processor::class.java.simpleName,
                        "Processing failure",
                        hashMapOf(
                            "processor" to processor::class.java.simpleName,
                            "data_type" to value::class.java.simpleName
                        ),
                        t
                    )
                    processed = null
                }
            }
            // Null here means either that the processor returned null or that processing threw.
            if (processed != null) {
                collector.emit(processed!!)
            }
        }
    }
}
