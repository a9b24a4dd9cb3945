package au.com.mivozo.marketplace.base.presentation.spending.view

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule

/**
 * Spending insights, vendor search: with no vendor spending loaded for the month, a
 * search of three letters or more shows the empty state, and a shorter one the (empty) full list.
 */
@RunWith(RobolectricTestRunner::class)
class SearchVendorTransactionsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun aSearchThatMatchesNoVendorShowsTheEmptyState() {
        val activity = Robolectric.buildActivity(SearchVendorTransactionsActivity::class.java,
            SearchVendorTransactionsActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        val search = activity.findViewById<SearchView>(ViewIds.searchView)
        val emptyState = activity.findViewById<View>(ViewIds.searchFilterContainer)

        search.setQuery("Cafe", false)
        assertEquals(View.VISIBLE, emptyState.visibility)

        search.setQuery("Ca", false)
        assertEquals(View.GONE, emptyState.visibility)
    }
}
