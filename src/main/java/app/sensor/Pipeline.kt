/*
 * Nothing is collected until run is called. The flow built at construction is cold, and each
 * processor's transform is chained onto the merged collector flows. A collector's error is logged
 * and ends only that collector's output, so the others keep going. Run logs start and stop around
 * the collection.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge

/**
 * Merges the data of all collectors into a single flow and passes it through
 * the processors in order.
 */
class Pipeline(
    val name: String,
    val collectors: Set<BaseCollector<*>>,
    val processors: List<AbstractFlowProcessor<out BaseConfig>>,
) {
    /**
     * Each processor's transform is called here, once, when the pipeline is constructed.
     */
    private val flow: Flow<BaseData> = applyProcessors(
        flow = collectors.map(::collectorFlow).merge(),
        processors = processors,
    )

    /**
     * The fold nests transforms, so for processors [A, B] the result is B applied to A applied to
     * the merged flow.
     */
    private fun applyProcessors(
        flow: Flow<BaseData>,
        processors: List<AbstractFlowProcessor<out BaseConfig>>,
    ): Flow<BaseData> =
        processors.fold(flow) { flow, proc ->
            proc.transform()(flow)
        }

    private fun collectorFlow(collector: BaseCollector<*>): Flow<BaseData> {
        // The catch operator handles errors raised while collecting, and the try handles errors
        // thrown while obtaining the data flow itself.
        @Suppress("TooGenericExceptionCaught")
        return try {
            collector.data
                .catch { ex ->
                    Logger.logWarning(
                        tag = this::class.java.simpleName,
                        message = "Collector failure",
                        attributes = hashMapOf("collector" to collector::class.java.simpleName),
                        throwable = ex,
                    )
                }
        } catch (ex: Throwable) {
            Logger.logWarning(
                tag = this::class.java.simpleName,
                message = "Collector failure",
                attributes = hashMapOf("collector" to collector::class.java.simpleName),
                throwable = ex,
            )
            // An empty flow lets the merge go on without this collector.
            emptyFlow()
        }
    }

    suspend fun run() {
        val tag = this@Pipeline::class.java.simpleName

        Logger.logVerbose(tag = tag, message = "$name pipeline start")

        try {
            // The collector does nothing itself; all the work happens in the processors. This
            // suspends until every collector flow completes or the coroutine is cancelled.
            flow.collect()
        } finally {
            // The finally block logs the stop on cancellation and on failure as well.
            Logger.logVerbose(tag = tag, message = "$name pipeline stop")
        }
    }
}
