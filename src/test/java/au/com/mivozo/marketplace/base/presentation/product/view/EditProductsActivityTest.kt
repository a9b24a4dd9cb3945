package au.com.mivozo.marketplace.base.presentation.product.view

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import editing.ScreenEditType
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.waitUntil

/**
 * Job 27: editing the portfolio from manage insurance lists the policies the server says the
 * customer holds, under the insurance title.
 */
@RunWith(RobolectricTestRunner::class)
class EditProductsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun holdPolicies() {
            server.motorInsuranceClaims.addHeldPolicy("MOT222", "AAMI", "Car", "Active", "2019 Toyota Corolla",
                "2026-01-01", "2027-01-01", true)
            server.motorInsuranceClaims.addHeldPolicy("HOM333", "GIO", "Home", "Active", "1 Smith St Sydney NSW 2000",
                "2026-01-01", "2027-01-01", false)
        }
    }

    @Test
    fun theHeldPoliciesAreListedForReordering() {
        // As ManageInsuranceActivity opens it.
        val activity = Robolectric.buildActivity(EditProductsActivity::class.java,
            EditProductsActivity.newIntent(ApplicationProvider.getApplicationContext(), true, ScreenEditType.INSURANCE_ONLY))
            .setup().get()

        val list = activity.findViewById<RecyclerView>(ViewIds.listRecyclerView)
        waitUntil("the held policies (server had ${server.requests()})") { list.adapter!!.itemCount == 2 }
        assertEquals(activity.getString(StringResources.reorderInsuranceTitle), activity.title.toString())
    }
}
