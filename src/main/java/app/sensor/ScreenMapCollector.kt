/*
 * Reduces each StateSource event to an integer status, so downstream collectors get one 0 or 1 per
 * event instead of the event itself.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenMapCollector(
    private val source: Flow<StateSource>,
    private val mapper: ConfiguredFlowFactory
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // 1 when the flag is exactly true, otherwise 0
        source.collect { event ->
            collector.emit(if (event.readFlag() == true) 1 else 0)
        }
    }
}
