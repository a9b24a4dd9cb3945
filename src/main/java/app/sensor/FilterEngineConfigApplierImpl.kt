/*
 * Keeps the sensor engine's configuration in step with the SDK state stream. Each state is
 * combined with the fixed initial configuration into a RecordingConfiguration, and then into an
 * engine config. Only changed configs reach configure. execute suspends while the states flow is
 * collected, on the dispatcher from dispatcherProvider.
 */
package app.sensor

import app.core.StateSource
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class FilterEngineConfigApplierImpl(
    private val filterEngine: SensorEngine,
    private val initConfiguration: InternalEngineConfiguration,
    private val sdkConfiguration: StateSource,
    private val filterEngineConfigurator: EventFactory,
    private val dispatcherProvider: TrackerComponents,
) : FilterEngineConfigApplier {

    override suspend fun execute() {
        withContext(dispatcherProvider.dispatcher) {
            // The states flow is rebuilt into a full config on every emission, so a state change
            // that gives an equal config is dropped by distinctUntilChanged below.
            sdkConfiguration.states.map { state ->
                    val recordingConfiguration = RecordingConfiguration.factory.create(initConfiguration, state)
                    filterEngineConfigurator.create(recordingConfiguration, state)
                }
                .distinctUntilChanged()
                .collect { config ->
                    val engineConfig = config.filterEngineConfig
                    // Arguments are passed by position, so their order must match configure's
                    // parameter order.
                    filterEngine.configure(
                        engineConfig.enableGyro,
                        engineConfig.enableMag,
                        engineConfig.enablePressure,
                        engineConfig.enableGrav,
                        engineConfig.enableRawData,
                        engineConfig.jsonTree,
                        engineConfig.defaultSampleRate,
                        config.enableSensorCollection
                    )
                }
        }
    }
}
