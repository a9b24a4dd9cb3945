/*
 * Passes to the upstream collector only values equal to one fixed string and drops every other
 * value.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class GeofenceTriggerFilter<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == "UBI_GEOFENCING") {
            upstream.emit(value)
        }
    }
}
