/*
 * Watches SDK configuration states and pushes each changed SensorFlow configuration to the sensor
 * data sink. execute switches to the tracker dispatcher and turns every state map into its config
 * JSON string. It drops consecutive duplicate strings, parses each remaining string into a map and
 * hands that map to the sink's setRemoteConfig. Collection lasts as long as the states flow keeps
 * emitting, unless a parse fails first.
 */
package app.sensor

import app.core.StateSource
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/**
 * Encapsulates logic around SensorFlow configuration
 */
class SensorFlowConfigApplierImpl(
    private val sdkConfiguration: StateSource,
    private val sensorFlowWrapper: Provider<SensorDataSink>,
    private val dispatcherProvider: TrackerComponents,
    val parser: ConfigMapParser
) : SuspendAction4 {

    override suspend fun execute() = withContext(dispatcherProvider.dispatcher) {
        // The duplicate check compares the extracted strings, so state changes that leave the JSON
        // the same reach neither the parser nor the sink.
        sdkConfiguration.states
            .asConfigFlow()
            .distinctUntilChanged()
            .collect(
                ConfigParsingCollector(
                    RemoteConfigCollector(this@SensorFlowConfigApplierImpl),
                    this@SensorFlowConfigApplierImpl
                )
            )
    }

    /**
     * Last stage of the chain; it keeps the outer instance only to reach sensorFlowWrapper, whose
     * get() runs again on every emission.
     */
    private class RemoteConfigCollector(
        private val processor: SensorFlowConfigApplierImpl
    ) : FlowCollector<Map<String, Any>> {
        override suspend fun emit(value: Map<String, Any>) {
            // notify our underlying wrapper object of any remote config changes
            processor.sensorFlowWrapper.get().setRemoteConfig(value)
        }
    }

    /**
     * Extract the "sensorflow_config_json" string from the upstream map
     */
    private class ConfigJsonFlow(private val upstream: Flow<Map<String, Any?>>) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(ConfigJsonExtractor(collector))
        }

        private class ConfigJsonExtractor(
            private val collector: FlowCollector<String>
        ) : FlowCollector<Map<String, Any?>> {
            override suspend fun emit(value: Map<String, Any?>) {
                // A missing key and a non-string value both yield the "{}" stub, so every state
                // still emits a string, and repeated stubs are then removed as duplicates.
                collector.emit(
                    (value["sensorflow_config_json"] as? String) ?: STUB_CONFIG_JSON
                )
            }
        }
    }

    /**
     * Process incoming remote configuration changes for SensorFlow
     */
    private class ConfigParsingCollector(
        private val collector: FlowCollector<Map<String, Any>>,
        private val processor: SensorFlowConfigApplierImpl
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // If parse throws, the exception propagates out of collect and ends execute().
            collector.emit(processor.parser.parse(value))
        }
    }

    private fun Flow<Map<String, Any?>>.asConfigFlow(): Flow<String> = ConfigJsonFlow(this)

    private companion object {

        /**
         * Used when no configuration string is set
         */
        private val STUB_CONFIG_JSON: String = "{}"
    }
}
