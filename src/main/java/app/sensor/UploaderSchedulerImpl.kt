/*
 * Schedules uploads as one unique WorkManager one-time job. startTracking launches a loop that
 * enqueues an upload every hour. stopTracking cancels that loop and enqueues one last upload,
 * flushData enqueues one at once, and clearData cancels both the loop and the unique work. A mutex
 * makes these calls run one at a time, so pendingJob is never swapped by two callers together.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.uploader.UploadWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

class UploaderSchedulerImpl(private val workManager: WorkManager, private val coroutineScope: CoroutineScope) :
    TrackingLifecycle {

    private val mutex = Mutex()

    /**
     * The periodic enqueue loop started by startTracking, or null when none is running.
     */
    private var pendingJob: Job? = null

    private fun enqueueUpload() {
        // The work waits until any network is connected, and on retry the backoff starts at one
        // minute and grows exponentially.
        val workRequest = OneTimeWorkRequestBuilder<UploadWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .build()

        logDebug { "enqueue upload worker work request: ${workRequest.id}" }
        // REPLACE cancels any queued or running upload with this name, so repeated calls never
        // stack uploads. clearData must use the same name.
        workManager.enqueueUniqueWork("UploadWorker", ExistingWorkPolicy.REPLACE, workRequest)
    }

    override suspend fun flushData() = mutex.withLock {
        enqueueUpload()
    }

    override suspend fun stopTracking() = mutex.withLock {
        pendingJob?.cancel()
        pendingJob = null

        enqueueUpload()
    }

    override suspend fun startTracking() = mutex.withLock {
        // Cancelling any earlier loop first keeps repeated starts from running two loops at once.
        pendingJob?.cancel()
        pendingJob = null

        // Enqueues an upload once per interval until the job is cancelled.
        pendingJob = coroutineScope.launch {
            // Both the first delay and the repeat interval are uploadIntervalMillis.
            runPeriodic(
                initialFrequencyMillis = uploadIntervalMillis,
                frequencyMillis = uploadIntervalMillis,
                block = ::enqueueUpload
            )
        }
    }

    override suspend fun clearData(): Unit = mutex.withLock {
        pendingJob?.cancel()
        pendingJob = null

        workManager.cancelUniqueWork("UploadWorker")
    }

    private companion object {
        /**
         * One hour, which is 3,600,000 ms.
         */
        val uploadIntervalMillis = TimeUnit.HOURS.toMillis(1)
    }
}
