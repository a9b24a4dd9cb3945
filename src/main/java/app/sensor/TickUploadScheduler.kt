/*
 * Drives tick uploads through a single unique WorkManager request named TickUploadWorker. While
 * capture runs, a coroutine loop enqueues it every hour. Stopping or resuming enqueues it once,
 * and pausing cancels both the loop and any queued work. All four entry points hold the mutex, so
 * changes to scheduledJob and the enqueue or cancel calls cannot interleave.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.TickUploadWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TickUploadSchedulerImpl(
    private val workManager: WorkManager,
    private val coroutineScope: CoroutineScope
) : CaptureController {
    private companion object {
        const val INITIAL_ATTEMPT = 0
        private val UPLOAD_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(1)
    }
    /**
     * Holds the hourly loop launched by startCapture. It is null whenever no loop runs.
     */
    private var scheduledJob: Job? = null
    private val mutex = Mutex()

    private fun enqueueUploadWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequestBuilder<TickUploadWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, java.util.concurrent.TimeUnit.MINUTES)
            .build()
        Logger.logVerbose(TickUploadSchedulerImpl::class.java.simpleName, "enqueue tick upload worker work request: ${request.id}")
        // REPLACE swaps any upload still queued under this name for the new request, so repeated
        // calls leave only one pending upload.
        workManager.enqueueUniqueWork(
            "TickUploadWorker",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    override suspend fun resume() {
        mutex.withLock {
            enqueueUploadWork()
        }
    }

    override suspend fun stopCapture() {
        mutex.withLock {
            scheduledJob?.cancel()
            scheduledJob = null
            enqueueUploadWork()
        }
    }

    override suspend fun startCapture() {
        mutex.withLock {
            // Cancelling the previous loop first keeps at most one loop alive across repeated
            // startCapture calls.
            scheduledJob?.cancel()
            scheduledJob = null
            scheduledJob = coroutineScope.launch {
                // Both the first delay and the repeat interval are set to one hour.
                runPeriodic(
                    initialFrequencyMillis = UPLOAD_INTERVAL_MILLIS,
                    frequencyMillis = UPLOAD_INTERVAL_MILLIS,
                    block = {
                        val attempt = INITIAL_ATTEMPT
                        enqueueUploadWork()
                    }
                )
            }
        }
    }

    override suspend fun pause() {
        mutex.withLock {
            scheduledJob?.cancel()
            scheduledJob = null
            // Unlike stopCapture, pause also drops any queued upload instead of enqueuing a final
            // one.
            workManager.cancelUniqueWork("TickUploadWorker")
        }
    }
}
