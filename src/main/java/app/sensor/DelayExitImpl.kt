/*
 * Schedules a delayed onProgress(exitCode) call in the given scope and keeps at most one call
 * waiting: each record cancels the previously stored job, and flush cancels whatever is stored.
 */
package app.sensor

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayExitImpl(
    private val processExitExecutor: ProgressListener,
    private val scope: CoroutineScope
) : SensorListener {

    private val pendingExit = AtomicReference<Job?>(null)

    override fun flush() {
        pendingExit.getAndSet(null)?.cancel()
    }

    override fun record(exitCode: Int, delayMillis: Long) {
        // getAndSet swaps atomically, so two concurrent record calls each cancel a different
        // earlier job instead of losing one.
        pendingExit.getAndSet(
            scope.launch {
                delay(delayMillis)
                processExitExecutor.onProgress(exitCode)
            }
        )?.cancel()
    }
}
