/*
 * Emits Unit to the collector periodMillis times, waiting nextDelay(index) before each emission
 * with index counting from zero; zero or negative periodMillis emits nothing.
 */
package app.sensor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class BackoffTicker(
    private val periodMillis: Long,
    private val nextDelay: (Long) -> Long
) {
    suspend fun tick(collector: FlowCollector<Unit>) {
        var index = 0L
        while(index < periodMillis) {
            delay(nextDelay(index))
            collector.emit(Unit)
            index += 1
        }
    }
}
