/*
 * Builds the full ordered list of nine flow processors, asking each Provider for its instance each
 * time invoke runs. Because the class is itself a `() -> List` function, ProcessorConfigRouter can
 * pass it straight to lazy, so there invoke runs once and the list is then cached.
 */
package app.sensor

import javax.inject.Provider

class AllProcessorsProvider(
    private val filterEngineHardwareSensorProcessor: Provider<HardwareSensorProcessor>,
    private val stateTimeoutProcessor: Provider<StateTimeoutProcessor>,
    private val timestampNormalizationProcessor: Provider<CollectorTimestampProcessor>,
    private val normalizationProcessor: Provider<LocationAccuracyProcessor>,
    private val pabloProcessor: Provider<PabloProcessor>,
    private val dataFinalizationProcessor: Provider<DataFinalizationProcessor>,
    private val stateExitProcessor: Provider<StateAffectingHandler>,
    private val encodingProcessor: Provider<FixedFloatEncodingProcessor>,
    private val databaseProcessor: Provider<DatabaseProcessor>
) : () -> List<AbstractFlowProcessor<*>> {

    /**
     * The list follows this fixed order. Whether each get() returns a new or a shared instance
     * depends on how the Provider is bound.
     */
    override fun invoke(): List<AbstractFlowProcessor<*>> = listOf(
        filterEngineHardwareSensorProcessor.get(),
        stateTimeoutProcessor.get(),
        timestampNormalizationProcessor.get(),
        normalizationProcessor.get(),
        pabloProcessor.get(),
        dataFinalizationProcessor.get(),
        stateExitProcessor.get(),
        encodingProcessor.get(),
        databaseProcessor.get()
    )
}
