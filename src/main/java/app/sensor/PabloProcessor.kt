package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.transformWhile

/**
 * [PabloProcessor] is an [AbstractFlowProcessor] that starts Pablo with the configuration
 * derived from [DownsamplingHzConfiguration] and the crash and hard brake enablers.
 */
class PabloProcessor(
    crashDetectionEnabler: BooleanFlowProvider,
    hardBrakeEventEnabler: BooleanFlowProvider,
    internal val pabloFactory: PabloRecorderFactory,
    internal val pabloDelegateFactory: DataFlowSource,
    coroutineScope: CoroutineScope
) : AbstractFlowProcessor<DownsamplingHzConfiguration>(coroutineScope) {

    /**
     * Start config for Pablo plus the later changes fed to its delegate source.
     */
    data class PabloFlowParams(
        val config: DownsamplingPeriodConfig,
        val configChanges: Flow<DownsamplingPeriodConfig>
    )

    /**
     * Null when no downsampling config exists. Crash detection needs both the config flag and the
     * enabler. Equal configs are not re-emitted.
     */
    private val configFlow = combine(
        output,
        crashDetectionEnabler.observeEnabled(),
        hardBrakeEventEnabler.observeEnabled(),
    ) { downsamplingHz, forceCrashDetection, forceHardBrake ->
        downsamplingHz?.run {
            // Periods are reciprocals of rates. For example, 50 Hz gives 0.02, and 0 Hz gives
            // Infinity.
            // In the constructor's order: accelerometer, magnetometer, gravity, gyroscope, pressure,
            // quaternion, raw magnetometer, user acceleration, then the five flags.
            DownsamplingPeriodConfig(
                1.0 / accelerometerHz,
                1.0 / magnetometerHz,
                1.0 / gravityHz,
                1.0 / gyroscopeHz,
                1.0 / pressureHz,
                1.0 / quaternionHz,
                1.0 / rawMagnetometerHz,
                1.0 / userAccelerationHz,
                detectCrash && forceCrashDetection,
                detectCrashWithoutGps && forceCrashDetection,
                performDownsampling,
                enableExperimentalAlgorithms,
                forceHardBrake
            )
        }
    }.distinctUntilChanged()

    // Emits the current config together with its following non-null changes, or null while disabled
    private val pabloFlowParams: Flow<PabloFlowParams?> = flow { kotlinx.coroutines.coroutineScope {
        // Shared, so repeated collections in the loop reuse one upstream subscription. With replay
        // 0, each take waits for a new emission.
        val sharedConfig = configFlow.shareIn(this, SharingStarted.Lazily, 0)
        // Downstream only sees switches between null and non-null. A new non-null config while
        // enabled reaches Pablo through configChanges, not through a restart.
        while (true) {
            val config = sharedConfig.take(1).first()
            if (config == null) {
                emit(null)
                sharedConfig.dropWhile { it == null }
            } else {
                // The change stream ends at the first null, so the delegate source completes when
                // processing is disabled.
                emit(
                    PabloFlowParams(config,
                        sharedConfig.transformWhile<DownsamplingPeriodConfig?, DownsamplingPeriodConfig> { newConfig ->
                            if (newConfig != null) {
                                emit(newConfig)
                            }
                            newConfig != null
                        }
                    )
                )
            }
        }
    } }.distinctUntilChangedBy { it == null }

    override suspend fun process(
        config: DownsamplingHzConfiguration,
        data: BaseData
    ): BaseData? {
        error("unused")
    }

    /**
     * Upstream is shared so a restart through flatMapLatest doesn't resubscribe it twice at once.
     */
    override fun transform(): (Flow<out BaseData>) -> Flow<BaseData> = { upstream ->
        val sharedUpstream = upstream.shareIn(this.scope,
            SharingStarted.WhileSubscribed(),
            0)
        pabloFlowParams.transformLatest { params ->
            PabloFlatMapLatest(this@PabloProcessor, sharedUpstream).invoke(this, params)
        }
    }

    /**
     * Runs Pablo for [params] while collected: [dataFlow] is fed to Pablo and its records, with
     * Pablo's own output, are emitted.
     */
    fun createFlow(params: PabloFlowParams, dataFlow: Flow<BaseData>): Flow<BaseData> = channelFlow {
        with(PabloFlowCollector(params, this@PabloProcessor, dataFlow)) { collectPablo() }
    }
}
