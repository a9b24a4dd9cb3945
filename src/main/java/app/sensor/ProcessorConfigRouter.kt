package app.sensor

import app.core.FilterEngineConfiguration
import javax.inject.Provider

/**
 * Groups the processors into three lists. Each list is built on first access and then kept for the
 * life of this router.
 */
class ProcessorConfigRouter(
    filterEngineHardwareSensorProcessor: Provider<HardwareSensorProcessor>,
    stateTimeoutProcessor: Provider<StateTimeoutProcessor>,
    timestampNormalizationProcessor: Provider<CollectorTimestampProcessor>,
    normalizationProcessor: Provider<LocationAccuracyProcessor>,
    pabloProcessor: Provider<PabloProcessor>,
    dataFinalizationProcessor: Provider<DataFinalizationProcessor>,
    stateExitProcessor: Provider<StateAffectingHandler>,
    encodingProcessor: Provider<FixedFloatEncodingProcessor>,
    databaseProcessor: Provider<DatabaseProcessor>,
    filterEngineProcessor: Provider<FilterEngineProcessor>,
    sensorFlowProcessor: Provider<SensorDataDispatcher>
) {

    /**
     * Passing the provider object to lazy means invoke, and so every get(), runs once on first
     * read of allProcessors.
     */
    val allProcessors by lazy(
        AllProcessorsProvider(
            filterEngineHardwareSensorProcessor,
            stateTimeoutProcessor,
            timestampNormalizationProcessor,
            normalizationProcessor,
            pabloProcessor,
            dataFinalizationProcessor,
            stateExitProcessor,
            encodingProcessor,
            databaseProcessor
        )
    )

    val filterEngineProcessors by lazy(
        FilterEngineProcessorsProvider(
            filterEngineProcessor
        )
    )

    /**
     * filterEngineHardwareSensorProcessor and timestampNormalizationProcessor are also in
     * allProcessors. Whether both lists share one instance depends on the providers' scoping.
     */
    val sensorFlowProcessors by lazy(
        SensorFlowProvider(
            filterEngineHardwareSensorProcessor,
            timestampNormalizationProcessor,
            sensorFlowProcessor,
            filterEngineProcessor
        )
    )

    internal companion object {

        // Hands each processor the first configuration of the type it handles.
        @JvmStatic
        fun routeConfigs(
            processor: AbstractFlowProcessor,
            configs: Set<BaseConfiguration?>
        ) {
            when (processor) {
                is HardwareSensorProcessor -> {
                    // The nullable check `is X?` also accepts a null element. If a null comes
                    // first in the set's iteration order, the processor receives null even when a
                    // matching config is present. The same applies to every branch.
                    val config =
                        configs.filterTo(mutableListOf()) { it is FilterEngineConfiguration? }.firstOrNull()
                    // HardwareSensorProcessor and FilterEngineProcessor both take the
                    // FilterEngineConfiguration, so one such config drives both.
                    processor.configState.value = config
                }

                is PabloProcessor -> processor.configState.value = configs.filterTo(
                    mutableListOf()
                ) { it is DownsamplingHzConfiguration? }.firstOrNull()

                is StateTimeoutProcessor -> processor.configState.value =
                    configs.filterTo(
                        mutableListOf()
                    ) { it is StateTimeoutConfiguration? }.firstOrNull()

                is DatabaseProcessor -> processor.configState.value =
                    configs.filterTo(
                        mutableListOf()
                    ) { it is DefaultBase? }.firstOrNull()

                is LocationAccuracyProcessor -> processor.configState.value =
                    configs.filterTo(
                        mutableListOf()
                    ) { it is NormalizationConfiguration? }.firstOrNull()

                is CollectorTimestampProcessor -> processor.configState.value =
                    configs.filterTo(
                        mutableListOf()
                    ) { it is DefaultOptions? }.firstOrNull()

                is DataFinalizationProcessor -> {
                    // The cast is safe for a match, because only a DataFinalizationConfiguration
                    // or null passes the check.
                    val config =
                        configs.firstOrNull { it is DataFinalizationConfiguration? } as DataFinalizationConfiguration?
                    processor.configState.value = config
                    // With no config, or a null one, the processor is disabled rather than left in
                    // its previous state.
                    processor.enabledFlag.set(config?.enabled ?: false)
                }

                is StateAffectingHandler -> processor.configState.value =
                    configs.filterTo(
                        mutableListOf()
                    ) { it is DefaultTimeoutConfig? }.firstOrNull()

                is FixedFloatEncodingProcessor -> processor.configState.value =
                    configs.filterTo(
                        mutableListOf()
                    ) { it is EncodingConfiguration? }.firstOrNull()

                is SensorDataDispatcher -> processor.configState.value =
                    configs.filterTo(
                        mutableListOf()
                    ) { it is SensorFlowConfiguration? }.firstOrNull()

                is FilterEngineProcessor -> processor.configState.value =
                    configs.filterTo(
                        mutableListOf()
                    ) { it is FilterEngineConfiguration? }.firstOrNull()
            }
        }
    }
}
