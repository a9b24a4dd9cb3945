/*
 * Retry predicate that allows up to maxAttempts retries and suspends before each one for a delay
 * that grows geometrically with the attempt number.
 */
package app.sensor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.pow

/** Exponential backoff retry policy: waits before each retry until [maxAttempts] is reached. */
class ExponentialBackoffRetry(
    private val maxAttempts: Long,
    private val initialDelayMillis: Long,
    private val factor: Double,
    private val maxDelayMillis: Long,
) : suspend (FlowCollector<*>, Throwable, Long) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable, attempt: Long): Boolean {
        if (attempt >= maxAttempts) return false
        // The delay is initialDelayMillis times factor to the power attempt, then capped: 100, 2.0
        // and attempt 3 give 800, cut to 500 when maxDelayMillis is 500.
        val delayMillis = (initialDelayMillis * factor.pow(attempt.toDouble())).toLong().coerceAtMost(maxDelayMillis)
        delay(delayMillis)
        return true
    }
}
