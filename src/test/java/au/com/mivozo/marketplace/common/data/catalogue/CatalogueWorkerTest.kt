/*
 * Seeds the server with one brand and one car-insurance product, runs the app's start-up catalogue
 * work, and checks that it succeeds, reports a true result and requested "GET /" from the server.
 * The companion's two functions must be called in order. startCatalogueWork installs a new
 * WorkManagerImpl, built from the application's own work configuration, as the WorkManager
 * delegate and enqueues the work. finishedCatalogueWork then polls that work's unique-name infos
 * until one reaches a finished state. CatalogueUnknownCategoryTest calls the same pair.
 */
package au.com.mivozo.marketplace.common.data.catalogue

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import au.com.mivozo.marketplace.application.MarketplaceApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue

/** The app fetches the product catalogue in the background when it starts. */
@RunWith(RobolectricTestRunner::class)
class CatalogueWorkerTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.homeProductsRewards.addCatalogueBrand("AAMI", "Insurance for cars, homes and more")
            server.homeProductsRewards.addCatalogueProduct("AAMI", "Car & Vehicle", "Comprehensive Car Insurance",
                "${server.url()}car-insurance", "Get a car quote", "${server.url()}car-insurance/quote", "13 22 44",
                "Conditions apply.")
        }

        /**
         * Starts the catalogue work the way the app does at start (WorkScheduler.enqueueCatalogueWork), on a
         * WorkManager of this test's application: WorkManager keeps the one it made first for a whole test run.
         */
        fun startCatalogueWork() {
            val app = ApplicationProvider.getApplicationContext<MarketplaceApplication>()
            val configuration = app.workManagerConfiguration
            WorkManagerImpl.setDelegate(
                WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
            app.applicationStartupWorkManager.enqueueCatalogueWork()
        }

        /** Runs the main looper until the catalogue work has succeeded or failed. */
        fun finishedCatalogueWork(): WorkInfo {
            // getInstance returns the delegate installed by startCatalogueWork, so this must run
            // after it.
            val workManager = WorkManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
            return awaitValue("the finished catalogue work") {
                // `get()` blocks on the future for the current infos; ENQUEUED and RUNNING give
                // null and keep the poll going, while a CANCELLED work would never end it.
                workManager.getWorkInfosForUniqueWork(CatalogueWorker.CATALOGUE_UNIQUE_KEY).get()
                    .firstOrNull { it.state == WorkInfo.State.SUCCEEDED || it.state == WorkInfo.State.FAILED }
            }
        }
    }

    @After
    fun forgetWorkManager() {
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theCatalogueIsFetchedWhenTheAppStarts() {
        startCatalogueWork()
        val work = finishedCatalogueWork()

        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        // The default of false means a missing result key fails the check as well as a false one.
        assertTrue(work.outputData.getBoolean(CatalogueWorker.CATALOGUE_RESULT_KEY, false))
        // Matches the whole recorded entry "GET /" exactly, not a prefix of it.
        assertTrue(server.requests().contains("GET /"))
    }
}
