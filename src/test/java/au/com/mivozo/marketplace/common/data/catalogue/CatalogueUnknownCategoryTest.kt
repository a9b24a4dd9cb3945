/*
 * Seeds the server with one catalogue product in a "Pets" category and no brand, then runs the
 * app's catalogue work and expects it to end FAILED. It reuses CatalogueWorkerTest's companion
 * helpers, which install a fresh WorkManager and then poll until the work finishes. The delegate
 * they install is removed after each test.
 */
package au.com.mivozo.marketplace.common.data.catalogue

import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule

/** A catalogue category that the app does not know fails the whole catalogue. */
@RunWith(RobolectricTestRunner::class)
class CatalogueUnknownCategoryTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only a product is added here, in a category the app's catalogue does not handle.
            server.homeProductsRewards.addCatalogueProduct("AAMI", "Pets", "Pet Insurance",
                "${server.url()}pet-insurance", "Get a pet quote", "${server.url()}pet-insurance/quote", "13 22 44",
                "Conditions apply.")
        }
    }

    @After
    fun forgetWorkManager() {
        // Undoes the delegate that startCatalogueWork installs, so later tests do not reuse this
        // test's WorkManager.
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theCatalogueWorkFails() {
        CatalogueWorkerTest.startCatalogueWork()
        assertEquals(WorkInfo.State.FAILED, CatalogueWorkerTest.finishedCatalogueWork().state)
    }
}
