/*
 * Tests that home's first tab lists every policy the customer holds. Two held policies are seeded
 * on the server, and the splash screen runs before home is built. The test polls until the list
 * has two laid-out rows, then gathers the text of the TextViews inside the list. It requires that
 * both policy numbers appear among them, in any order.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * Home's first tab (InsuranceFragment, with the root component's InsuranceTabPresenter) lists the
 * policies that the customer holds on the server.
 */
@RunWith(RobolectricTestRunner::class)
class InsuranceFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    /** A screen tall enough for the tab to lay out both policy cards. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun theFirstTabListsThePortfolioPolicies() {
        server.motorInsuranceClaims.addHeldPolicy("MOT-1001", "AAMI", "Car", "Active", "2019 Toyota Corolla",
            "2026-01-01", "2027-01-01", true)
        server.motorInsuranceClaims.addHeldPolicy("HOM-2002", "GIO", "Home", "Active", "1 Main St Sydney NSW 2000",
            "2026-03-01", "2027-03-01", false)
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()

        // The ?. lets the wait continue while the list view does not exist yet.
        waitUntil("the policies") { home.findViewById<RecyclerView>(R.id.insuranceTabProductsList)?.childCount == 2 }
        val shown = home.findViewById<RecyclerView>(R.id.insuranceTabProductsList).viewsOf(TextView::class.java).map { it.text.toString() }
        // Passing the shown texts as the message prints what did appear when a number is missing.
        assertTrue(shown.toString(), "MOT-1001" in shown && "HOM-2002" in shown)
    }
}
