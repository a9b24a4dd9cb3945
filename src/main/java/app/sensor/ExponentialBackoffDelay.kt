/*
 * Returns baseDelay times factor raised to the attempt, truncated and capped; base 1000, factor
 * 2.0, cap 30000: attempt 3 gives 8000, attempt 5 gives 30000.
 */
package app.sensor

import kotlin.math.pow

class ExponentialBackoffDelay(
    private val baseDelay: Long,
    private val factor: Double,
    private val maxDelay: Long
) : (Number) -> Long {

    override fun invoke(attempt: Number): Long {
        return (factor.pow(attempt.toLong().toDouble()) * baseDelay)
            .toLong()
            .let {
                it.coerceAtMost(maxDelay)
            }
    }
}
