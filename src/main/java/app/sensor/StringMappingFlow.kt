/*
 * A cold Flow that turns ConfiguredState values into their state names. Collecting it collects the
 * upstream and forwards each value's stateName downstream, in order and on the same coroutine.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringMappingFlow(private val upstream: Flow<ConfiguredState>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringMappingCollector(collector))
    }

    class StringMappingCollector(private val downstream: FlowCollector<String>) : FlowCollector<ConfiguredState> {
        override suspend fun emit(value: ConfiguredState) {
            downstream.emit(value.stateName)
        }
    }
}
