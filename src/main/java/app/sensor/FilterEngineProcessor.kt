/*
 * Passes a sensor data flow through to a SensorEngine, driven by the latest
 * FilterEngineConfiguration. transform wraps the source in a channelFlow run by
 * FilterEngineTransformer, and one Channel is shared between it and FilterTransformContinuation.
 * processTuple writes a single tuple to the engine under a catch-all. configFlow mirrors each
 * config emission into the engine's rate.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * Flow pass through intercept.
 * Forwards tuples to the filter engine while tuple writing is enabled in the config.
 *
 * Additionally updates FilterEngine's rate with each new emission of the config.
 */
class FilterEngineProcessor(
    internal val filterEngine: SensorEngine,
    private val tupleSerializer: TupleFormatter,
    internal val delayUntilStartConfig: DelayUntilStartConfig,
    coroutineScope: CoroutineScope,
) : AbstractFlowProcessor<FilterEngineConfiguration>(coroutineScope) {
    /**
     * A null config sets the rate to 0. If the upstream throws, the rate is reset to 0 and the
     * flow completes instead of failing.
     */
    internal val configFlow: Flow<FilterEngineConfiguration?> =
        output
            .onEach { filterEngine.setRate(it?.rate ?: 0) }
            .catch { filterEngine.setRate(0) }

    /**
     * Each application of the returned function creates its own Channel, so separate sources never
     * share one.
     */
    override fun transform(): (Flow<out BaseData>) -> Flow<BaseData> = { source ->
        val next = Channel<BaseData>()
        channelFlow {
            FilterEngineTransformer(
                flow { FilterTransformContinuation(source, next).transform(this) },
                this@FilterEngineProcessor,
                next,
            )(this)
        }
    }

    override suspend fun process(
        config: FilterEngineConfiguration,
        data: BaseData,
    ): BaseData? {
        error("unused")
    }

    /**
     * Failures other than cancellation are logged as warnings and do not propagate to the caller.
     */
    internal suspend fun processTuple(
        tuple: Tuple,
        config: FilterEngineConfiguration?,
    ) {
        try {
            routeTuple(tuple, config)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working instead of reporting it as a
            // processing failure.
            throw e
        } catch (t: Throwable) {
            Logger.logWarning(
                this::class.java.simpleName,
                "Processing failure",
                hashMapOf(
                    "processor" to this::class.java.simpleName,
                    "data_type" to tuple::class.java.simpleName,
                ),
                t,
            )
        }
    }

    private suspend fun routeTuple(
        tuple: Tuple,
        config: FilterEngineConfiguration?,
    ) {
        // Nothing is written unless config is non-null and writingTuples is true.
        if (config?.writingTuples == true) {
            val serializedTuple = tupleSerializer.format(tuple)
            // Location tuples go to the session label with their GPS flag and skip the Named
            // check.
            if (tuple is LocationTuple) {
                filterEngine.setSessionLabel(serializedTuple, tuple.isGPS)
                return
            }
            // Any other tuple must implement Named so it can be stored under its name; otherwise
            // IllegalStateException is thrown, which processTuple logs.
            check(tuple is Named) {
                "Tuple except LocationTuple must implement Named interface: ${tuple::class.java}"
            }
            // SensorMarker2 tuples become metadata and other named tuples become user properties,
            // both keyed by name() with the serialized text as the value.
            if (tuple is SensorMarker2) {
                filterEngine.setMetadata(tuple.name(), serializedTuple)
            } else {
                filterEngine.setUserProperty(tuple.name(), serializedTuple)
            }
        }
    }
}
