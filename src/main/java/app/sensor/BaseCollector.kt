/*
 * Turns a nullable configuration held in a state flow into a stream of data. Each new non-null
 * config restarts the stream that subclasses build from it, and a null config produces no output.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

public abstract class BaseCollector<T : TupleConfigurationBase> {
    val sourceState = MutableStateFlow<T?>(null)
    /**
     * transformLatest cancels the running buildDataFlow collection whenever sourceState changes,
     * so only the newest config ever emits.
     */
    public open val data: Flow<BaseData>
        get() = sourceState.transformLatest { config: T? ->
            config?.also {
                emitAll(buildDataFlow(config))
            } ?: run {
                // no config yet: suspend until the next value cancels this block
                awaitCancellation()
            }
        }

    public abstract fun buildDataFlow(config: T): Flow<BaseData>
}
