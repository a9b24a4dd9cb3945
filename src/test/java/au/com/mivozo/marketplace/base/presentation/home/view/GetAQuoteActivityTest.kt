package au.com.mivozo.marketplace.base.presentation.home.view

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.res.ViewIds
import au.com.mivozo.marketplace.common.data.catalogue.CatalogueWorkerTest
import org.junit.After
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.waitUntil

/** Job 29: get a quote lists the categories of the catalogue the app fetched at start. */
@RunWith(RobolectricTestRunner::class)
class GetAQuoteActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun holdACatalogue() {
            server.homeProductsRewards.addCatalogueBrand("AAMI", "Insurance for cars, homes and more")
            server.homeProductsRewards.addCatalogueProduct("AAMI", "Car & Vehicle", "Comprehensive Car Insurance",
                "${server.url()}car-insurance", "Get a car quote", "${server.url()}car-insurance/quote", "13 22 44",
                "Conditions apply.")
        }
    }

    @After
    fun forgetWorkManager() {
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theFetchedCataloguesCategoriesAreListed() {
        startPicassoProvider()
        CatalogueWorkerTest.startCatalogueWork()
        CatalogueWorkerTest.finishedCatalogueWork()

        val activity = Robolectric.buildActivity(GetAQuoteActivity::class.java,
            GetAQuoteActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

        val categories = activity.findViewById<RecyclerView>(ViewIds.offers)
        waitUntil("the catalogue's category") { categories.adapter!!.itemCount == 1 }
    }
}
