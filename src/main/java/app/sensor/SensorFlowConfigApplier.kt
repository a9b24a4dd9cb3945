package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each emitted sensor flow json config into a map and passes the map on to [upstream].
 */
class SensorFlowConfigApplier<T>(
    private val upstream: FlowCollector<Map<String, Any>>,
    private val processor: SensorFlowConfigApplierImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast requires each value to be a String or null; any other type throws
        // ClassCastException.
        upstream.emit(processor.configParser.parse(value as String?))
    }
}
