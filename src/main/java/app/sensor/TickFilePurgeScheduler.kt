package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.TickFilePurgeWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules and cancels the periodic tick file purge work.
 */
class TickFilePurgeScheduler(workManager: WorkManager) : TickPurgeScheduler {
    val workManager: WorkManager

    init {
        this.workManager = workManager
    }

    /**
     * Cancels by the unique name used when scheduling, so whatever request is enqueued under it
     * stops.
     */
    override fun cancelTickFilePurge() {
        workManager.cancelUniqueWork(TICK_FILE_PURGE_WORKER_NAME)
    }

    /**
     * Schedules a periodic tick purge work request; if a previous worker already
     * exists, retains the existing work request.
     */
    override fun scheduleTickFilePurge() {
        // NOT_REQUIRED lets the purge run regardless of connectivity.
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()
        // Runs every 12 hours. A failed run retries after 1 minute, then 2, then 4, doubling up to
        // WorkManager's cap.
        val workerRequest = PeriodicWorkRequest.Builder(
            TickFilePurgeWorker::class.java,
            12,
            TimeUnit.HOURS,
        ).setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                1,
                TimeUnit.MINUTES,
            )
            .build()
        Logger.logVerbose(
            javaClass.simpleName,
            "Enqueuing tick purge worker work request: ${workerRequest.id}",
            emptyMap(),
            null,
        )
        // Enqueue the worker request only if one does not already exist.
        workManager.enqueueUniquePeriodicWork(
            TICK_FILE_PURGE_WORKER_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            workerRequest,
        )
    }

    companion object {
        /**
         * Unique work name shared by scheduling and cancelling. Changing it would leave work
         * already enqueued under the old name running and uncancellable.
         */
        private val TICK_FILE_PURGE_WORKER_NAME = "TickFilePurgeWorker"
    }
}
