/*
 * Background work that deletes the files in the app cache's transfer payment receipts folder,
 * leaving the folder itself in place.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File

@HiltWorker
class TransferPaymentReceiptScreenshotPdfCleanupWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val transferPaymentReceiptScreenshotPDFDirectory = File(context.cacheDir, "transfer_payment_receipts")

        // If the folder is missing or unreadable, listFiles() returns null and nothing happens.
        // Only direct children are deleted and delete() results are ignored, so the work still
        // reports success.
        transferPaymentReceiptScreenshotPDFDirectory.listFiles()?.forEach {
            it.delete()
        }
        return Result.success()
    }
}
