/*
 * Decides whether a failed flow retries: for ScopeCancellationException it waits
 * delayMapper(attempt) milliseconds and returns true, and for any other error it returns false at
 * once.
 */
package app.sensor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class GeofenceBreakRetrier(private val delayMapper: (delay: Long) -> Long) {
    suspend operator fun invoke(flowCollector: FlowCollector<*>, error: Throwable, attempt: Long) = when (error) {
        is ScopeCancellationException -> {
            delay(delayMapper(attempt))
            true
        }
        else -> false
    }
}
