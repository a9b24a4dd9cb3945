/*
 * Schedules the app's background jobs through WorkManager. It also supplies the Configuration that
 * lets WorkManager build workers with HiltWorkerFactory, so those workers receive injected
 * dependencies.
 */
package au.com.mivozo.marketplace.base.application

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import au.com.mivozo.marketplace.base.presentation.banking.transfer.worker.TransferPaymentReceiptScreenshotPdfCleanupWorker
import au.com.mivozo.marketplace.common.data.catalogue.CatalogueWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import app.res.MeltaTecResources
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WorkScheduler @Inject constructor(
    @ApplicationContext private val context: Context,
    private var workerFactory: HiltWorkerFactory
) {

    fun schedulePaymentReceiptCleanup() {
        // Receipt cleanup runs only when the receiptCleanupEnabled boolean resource is true; 15
        // minutes is the shortest interval WorkManager accepts for periodic work.
        if (context.resources.getBoolean(MeltaTecResources.receiptCleanupEnabled)) {
            WorkManager
                .getInstance(context)
                .enqueue(
                    PeriodicWorkRequestBuilder<TransferPaymentReceiptScreenshotPdfCleanupWorker>(
                        repeatInterval = 15L,
                        repeatIntervalTimeUnit = TimeUnit.MINUTES
                    ).build()
                )
        }
    }

    fun createWorkConfiguration() = Configuration.Builder()
        .setWorkerFactory(workerFactory)
        .build()

    fun enqueueCatalogueWork() {
        val oneTimeRequest = OneTimeWorkRequestBuilder<CatalogueWorker>().build()
        // Unique work with REPLACE cancels any pending or running catalogue job under this name
        // and queues the new request, so at most one catalogue job is queued at a time.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "catalogue_unique_work",
            ExistingWorkPolicy.REPLACE,
            oneTimeRequest
        )
    }
}
