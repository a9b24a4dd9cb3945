/*
 * Tests the screens that list the catalogue the app fetched. One brand with one product in one
 * category is seeded for the class. Each test first runs the catalogue work and waits for it to
 * finish, so the stored catalogue exists before GetAQuoteActivity or home is built. Then it polls
 * the category list or product list until rows appear. @After clears the WorkManager delegate so
 * that each test's WorkManager starts fresh.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.res.ViewIds
import au.com.mivozo.marketplace.common.data.catalogue.CatalogueWorkerTest
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueCategoryListActivity
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueProductListActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import deeplink.QuickAction
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.waitUntil

/** Get a quote and the catalogue list the categories of the catalogue the app fetched at start. */
@RunWith(RobolectricTestRunner::class)
class GetAQuoteActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun holdACatalogue() {
            server.homeProductsRewards.addCatalogueBrand("AAMI", "Insurance for cars, homes and more")
            // The product's links point back at the local server, built from its base url.
            server.homeProductsRewards.addCatalogueProduct("AAMI", "Car & Vehicle", "Comprehensive Car Insurance",
                "${server.url()}car-insurance", "Get a car quote", "${server.url()}car-insurance/quote", "13 22 44",
                "Conditions apply.")
        }
    }

    @After
    fun forgetWorkManager() {
        // Clearing the static delegate drops this test's WorkManager instance, so the next test's
        // catalogue work runs on a new one.
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theFetchedCataloguesCategoriesAreListed() {
        startPicassoProvider()
        // Start first, then wait until the work finishes. The screens only read what that work
        // stored, so building them earlier would show an empty list.
        CatalogueWorkerTest.startCatalogueWork()
        CatalogueWorkerTest.finishedCatalogueWork()

        val activity = Robolectric.buildActivity(GetAQuoteActivity::class.java,
            GetAQuoteActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

        val categories = activity.findViewById<RecyclerView>(ViewIds.offers)
        // One category, from the single seeded product's "Car & Vehicle".
        waitUntil("the catalogue's category") { categories.adapter!!.itemCount == 1 }
    }

    @Test
    fun aCategoryOpensItsProductsFromTheCatalogue() {
        startPicassoProvider()
        CatalogueWorkerTest.startCatalogueWork()
        CatalogueWorkerTest.finishedCatalogueWork()
        val quote = Robolectric.buildActivity(GetAQuoteActivity::class.java,
            GetAQuoteActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        val categories = quote.findViewById<RecyclerView>(ViewIds.offers)
        // This counts laid-out children rather than adapter items, because the click needs a child
        // view to exist.
        waitUntil("the catalogue's category") { categories.childCount == 1 }

        categories.getChildAt(0).performClick()
        val opened = shadowOf(quote).nextStartedActivity
        assertEquals(CatalogueProductListActivity::class.java.name, opened.component!!.className)
        // The captured intent, with its extras, builds the product list exactly as the category
        // click asked.
        val products = Robolectric.buildActivity(CatalogueProductListActivity::class.java, opened).setup().get()
        val list = products.findViewById<RecyclerView>(ViewIds.listRecycler)
        waitUntil("the category's product") { list.childCount == 1 }
        assertEquals("Comprehensive Car Insurance", list.getChildAt(0).findViewById<TextView>(ViewIds.caption).text.toString())
    }

    /** Home's marketplace (the "discover" link) opens the catalogue, which lists the first brand's categories. */
    @Test
    fun theMarketplaceOpensTheCataloguesCategories() {
        // A second brand, added inside this test, stays on the class-wide server for any later
        // test.
        server.homeProductsRewards.addCatalogueBrand("MIVOZO", "Banking for everyday")
        server.homeProductsRewards.addCatalogueProduct("MIVOZO", "Products", "Everyday Account",
            "${server.url()}everyday", "Open an account", "${server.url()}everyday/open", "13 11 55", "Fees apply.")
        startPicassoProvider()
        CatalogueWorkerTest.startCatalogueWork()
        CatalogueWorkerTest.finishedCatalogueWork()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, BottomNavigationActivity.createIntent(
            ApplicationProvider.getApplicationContext(), QuickAction.DEEP_LINK_MARKETPLACE)).setup().get()

        // The deep-link quick action makes home start the catalogue directly. The test takes that
        // intent from home's queue.
        val opened = SplashActivityTest.nextStartedActivity(home)
        assertEquals(CatalogueCategoryListActivity::class.java.name, opened.component!!.className)
        val catalogue = Robolectric.buildActivity(CatalogueCategoryListActivity::class.java, opened).setup().get()
        // The fully qualified res.ViewIds is used here because the ViewIds imported at the top is
        // app.res.ViewIds.
        val categories = catalogue.findViewById<RecyclerView>(res.ViewIds.recycler)
        // Two brands each have one category, and one row is expected.
        waitUntil("the catalogue's categories") { categories.adapter!!.itemCount == 1 }
    }
}
