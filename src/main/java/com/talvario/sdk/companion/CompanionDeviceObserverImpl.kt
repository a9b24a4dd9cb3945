/*
 * Schedules CompanionDeviceObserverWorker to run every four hours as unique periodic WorkManager
 * work, and cancels it by the same unique name.
 */
package com.talvario.sdk.companion

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

internal class CompanionDeviceObserverImpl(
    private val workManager: WorkManager,
) : CompanionDeviceObserver {

    override fun scheduleObservationWork() {
        val workRequest = PeriodicWorkRequestBuilder<CompanionDeviceObserverWorker>(4L, TimeUnit.HOURS)
            .addTag(WORK_NAME)
            .build()

        // REPLACE swaps out any work already queued under WORK_NAME. Calling schedule again
        // therefore replaces the request and never adds a second periodic job.
        workManager.enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
    }

    override fun cancelObservationWork() {
        workManager.cancelUniqueWork(WORK_NAME)
    }

    private companion object {
        // Used both as the unique work name and as the work tag
        private const val WORK_NAME = "CompanionDeviceObserver"
    }
}
