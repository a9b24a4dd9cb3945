package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.math.pow

/**
 * The delay before each tick of a polling flow, by the tick's zero-based index.
 */
fun interface BackoffDelayGenerator {
    fun delayFor(index: Long): Long

    /** A flow of [count] ticks, each emitted after its delay. */
    fun asDelayFlow(count: Long): Flow<Unit> = flow { BackoffTicker(count, ::delayFor).tick(this) }
}

object BackoffDelayGenerators {
    /** Delays that start at [baseDelay] ms and grow by [factor] each tick, up to [maxDelay] ms. */
    fun exponential(baseDelay: Long, factor: Double, maxDelay: Long) = BackoffDelayGenerator { index ->
        (baseDelay * factor.pow(index.toDouble())).toLong().coerceAtMost(maxDelay)
    }
}

/**
 * The engine's backoff defaults, as BackoffConfiguration has them: a 5 s first delay, no ceiling.
 */
object BackoffDefaults {
    val baseDelay: Long = 5_000L
    val maxDelay: Long = Long.MAX_VALUE
}
