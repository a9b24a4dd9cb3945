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
        // The cast requires each value to be a String; null or any other type throws.
        upstream.emit(processor.parser.parse(value as String))
    }
}
