/*
 * Launches runPeriodic in a child coroutine; cancelling the returned Job stops the periodic work.
 */
package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchPeriodic(
    delay: Long,
    period: Long,
    block: suspend () -> Unit,
): Job = launch {
    runPeriodic(
        delay,
        period,
        block,
    )
}
