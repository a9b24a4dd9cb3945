package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base class of a flow processor: holds the processor's configuration state and applies
 * [process] to upstream data through [transform].
 */
abstract class AbstractFlowProcessor<CONFIG : BaseConfig>(
    val scope: CoroutineScope,
) {
    /** Configuration state of the processor; null until a configuration is set. */
    val output: MutableStateFlow<CONFIG?> = MutableStateFlow(null)

    /** The configuration state as exposed to other components. */
    val outputState: MutableStateFlow<CONFIG?> = output

    /** Each subclass's actual processing of one data item. */
    abstract suspend fun process(config: CONFIG, data: BaseData): BaseData?

    /** Returns a function that wraps an upstream flow into a [ProcessorFlow] of this processor. */
    open fun transform(): (Flow<out BaseData>) -> Flow<BaseData> = { upstream: Flow<out BaseData> ->
        ProcessorFlow(upstream, this)
    }
}
