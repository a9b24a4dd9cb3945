/*
 * Builds the four-processor list for the sensor flow: the hardware sensor, timestamp, dispatcher
 * and filter engine processors in that order, each fetched from its Provider per invoke.
 * ProcessorConfigRouter caches this list lazily.
 */
package app.sensor

import javax.inject.Provider

class SensorFlowProvider(
    private val filterEngineHardwareSensorProcessor: Provider<HardwareSensorProcessor>,
    private val timestampNormalizationProcessor: Provider<CollectorTimestampProcessor>,
    private val sensorFlowProcessor: Provider<SensorDataDispatcher>,
    private val filterEngineProcessor: Provider<FilterEngineProcessor>
) : () -> List<AbstractFlowProcessor<*>> {

    override fun invoke(): List<AbstractFlowProcessor<*>> = listOf(
        filterEngineHardwareSensorProcessor.get(),
        timestampNormalizationProcessor.get(),
        sensorFlowProcessor.get(),
        filterEngineProcessor.get()
    )
}
