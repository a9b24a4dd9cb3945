package au.com.mivozo.marketplace.base.presentation.banking.transfer.worker

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import au.com.mivozo.marketplace.application.MarketplaceApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import java.io.File
import testing.ServerRule

/** The receipt cleanup that the app schedules through its WorkScheduler deletes the shared receipt PDFs. */
@RunWith(RobolectricTestRunner::class)
class TransferPaymentReceiptScreenshotPdfCleanupWorkerTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Before
    fun forgetEarlierWorkManager() = testing.forgetEarlierWorkManager()

    @Test
    fun scheduledCleanupDeletesTheReceiptPdfs() {
        val app = ApplicationProvider.getApplicationContext<MarketplaceApplication>()
        val receipts = File(app.cacheDir, "transfer_payment_receipts").apply { mkdirs() }
        val first = File(receipts, "receipt-1.pdf").apply { writeText("%PDF-1.4") }
        val second = File(receipts, "receipt-2.pdf").apply { writeText("%PDF-1.4") }
        val elsewhere = File(app.cacheDir, "other.pdf").apply { writeText("%PDF-1.4") }

        // WorkManager's singleton outlives the application of an earlier test in this JVM; this
        // test's application gets its own, built from the application's configuration.
        val configuration = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
        )
        try {
            app.applicationStartupWorkManager.schedulePaymentReceiptCleanup()

            // WorkManager runs the worker on its own threads and starts it on the main looper.
            val deadline = System.currentTimeMillis() + 10_000
            while ((first.exists() || second.exists()) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertFalse(first.exists())
            assertFalse(second.exists())
            assertTrue(receipts.isDirectory)
            assertTrue(elsewhere.exists())
            val work = WorkManager.getInstance(app)
                .getWorkInfosByTag(TransferPaymentReceiptScreenshotPdfCleanupWorker::class.java.name).get()
            assertEquals(1, work.size)
            // A periodic request goes back to ENQUEUED for its next run after a successful one.
            assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        } finally {
            WorkManagerImpl.setDelegate(null)
        }
    }
}
