/*
 * Schedules and cancels a recurring heartbeat job in WorkManager under one unique name, which
 * start and stop share.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.collectors.heartbeat.DailyHeartbeatWorker
import java.util.concurrent.TimeUnit

class DailyHeartbeatScheduler2(
    private val workManager: WorkManager
) : DailyHeartbeatScheduler {

    override fun stop() {
        // Must match the unique name used in start or nothing is cancelled.
        workManager.cancelUniqueWork("DailyHeartbeat")
        Logger.logVerbose(DailyHeartbeatScheduler2::class.java.simpleName, "Scheduled daily heartbeats cancelled")
    }

    /**
     * Each run waits for a network connection and repeats every four hours. A failed run is
     * retried with exponential backoff that starts at one minute.
     */
    override fun start() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = PeriodicWorkRequestBuilder<DailyHeartbeatWorker>(
            repeatInterval = 4,
            repeatIntervalTimeUnit = TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                1,
                TimeUnit.MINUTES
            )
            .build()
        // KEEP means that calling start while the work is already scheduled leaves the existing
        // schedule and its timing untouched instead of restarting the interval.
        workManager.enqueueUniquePeriodicWork(
            "DailyHeartbeat",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
        Logger.logVerbose(DailyHeartbeatScheduler2::class.java.simpleName, "Daily heartbeats scheduled")
    }
}
