/*
 * Runs block after an optional initial delay. It runs once if the period is zero or negative, and
 * otherwise repeats until the coroutine is cancelled.
 */
package app.sensor

import kotlinx.coroutines.delay

suspend fun runPeriodic(
    initialFrequencyMillis: Long,
    frequencyMillis: Long,
    block: suspend () -> Unit
) {
    val hasDelay = initialFrequencyMillis > 0
    val hasPeriodicDelay = frequencyMillis > 0

    if (hasDelay) {
        delay(initialFrequencyMillis)
    }

    if (!hasPeriodicDelay) {
        block()
    } else {
        runPeriodicLoop(frequencyMillis, block)
    }
}

// does not return
private suspend fun runPeriodicLoop(
    frequencyMillis: Long,
    block: suspend () -> Unit
) {
    while (true) {
        block()
        // The period counts from the end of each run, so start times drift by the block's
        // duration.
        delay(frequencyMillis)
    }
}
