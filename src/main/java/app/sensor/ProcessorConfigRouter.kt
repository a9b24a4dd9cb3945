/*
 * Groups the injected processor Providers into three lists that are built lazily, and routes
 * configuration objects to processors by their type. Each list is built from its provider function
 * on first access and then cached, so the Providers are called only then and later reads return
 * the same processor instances. routeConfigs is a static helper that sets a processor's output
 * value to the first config of the class that processor handles. A processor whose type matches no
 * branch is left unchanged.
 */
package app.sensor

import javax.inject.Provider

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
     * The provider object itself is the lazy initializer. With Kotlin's default synchronized lazy,
     * it runs once even under concurrent first access.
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

    /**
     * Holds just the filter engine processor.
     */
    val filterEngineProcessors by lazy(
        FilterEngineProcessorsProvider(
            filterEngineProcessor
        )
    )

    /**
     * This list reuses the hardware sensor, timestamp and filter engine Providers also used above.
     * Whether it shares instances with allProcessors or filterEngineProcessors depends on how
     * those Providers are scoped.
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
            processor: AbstractFlowProcessor<*>,
            configs: Set<BaseConfig?>
        ) {
            // The is checks run top to bottom, so a processor matching several listed types takes
            // the first branch. There is no else, so unmatched processors are untouched.
            // HardwareSensorProcessor and FilterEngineProcessor both receive the same first
            // FilterEngineConfiguration.
            when (processor) {
                is HardwareSensorProcessor -> {
                    // The check `is X` skips null elements. The first matching config in the set's
                    // iteration order is used, and null only when none is present. The same
                    // applies to every branch.
                    val config =
                        configs.filterIsInstance<FilterEngineConfiguration>().firstOrNull()
                    processor.output.value = config
                }

                is PabloProcessor -> processor.output.value = configs.filterIsInstance<DownsamplingHzConfiguration>().firstOrNull()

                is StateTimeoutProcessor -> processor.output.value =
                    configs.filterIsInstance<StateTimeoutConfiguration>().firstOrNull()

                is DatabaseProcessor -> processor.output.value =
                    configs.filterIsInstance<DatabaseConfiguration>().firstOrNull()

                is LocationAccuracyProcessor -> processor.output.value =
                    configs.filterIsInstance<NormalizationConfiguration>().firstOrNull()

                is CollectorTimestampProcessor -> processor.output.value =
                    configs.filterIsInstance<DefaultOptions>().firstOrNull()

                is DataFinalizationProcessor -> {
                    // The cast is safe for a match, because only a DataFinalizationConfiguration
                    // passes the check.
                    val config =
                        configs.firstOrNull { it is DataFinalizationConfiguration } as DataFinalizationConfiguration?
                    // With no config, or a null one, the processor holds null and stores nothing.
                    processor.output.value = config
                }

                is StateAffectingHandler -> processor.output.value =
                    configs.filterIsInstance<DefaultSensorConfig2>().firstOrNull()

                is FixedFloatEncodingProcessor -> processor.output.value =
                    configs.filterIsInstance<DefaultTimeoutConfig>().firstOrNull()

                is SensorDataDispatcher -> processor.output.value =
                    configs.filterIsInstance<DefaultRotationConfiguration>().firstOrNull()

                is FilterEngineProcessor -> processor.output.value =
                    configs.filterIsInstance<FilterEngineConfiguration>().firstOrNull()
            }
        }
    }
}
