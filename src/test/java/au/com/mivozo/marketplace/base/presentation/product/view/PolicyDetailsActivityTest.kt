/*
 * Opens a motor policy's details from the insurance tab and then its cover screen. The server
 * holds both the tab's summary of the policy and the fuller motor details, under the same number.
 * The test taps the only row, builds details from the intent it started, waits for a server-held
 * field, and then taps the first cover card's button.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import org.junit.Assert.assertEquals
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
import testing.waitUntil

/**
 * A motor policy tapped on the insurance tab opens its details (PolicyDetailsActivity, with the root
 * component's PolicyDetailsPresenter2), which show the policy that the server holds; its cover opens
 * CoverDetailsActivity.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyDetailsActivityTest {
    /**
     * The server and rule are shared by every test in the class.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Runs both helpers before each test.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    private fun View.tappable(): List<View> = listOfNotNull(takeIf { it.hasOnClickListeners() }) +
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).tappable() } else emptyList()

    /**
     * The 2000dp height gives the details screen room to lay out its secondary list; a
     * RecyclerView has a child at 0 only for a row it has laid out.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun aMotorPolicyOpensFromTheInsuranceTabWithItsDetailsAndCover() {
        // This held-policy entry is what the insurance tab lists as its single row.
        server.motorInsuranceClaims.addHeldPolicy("MPA-4004", "AAMI", "Car", "Active", "2020 Mazda 3",
            "2026-07-01", "2027-06-30", true)
        // These details share the number MPA-4004 and feed the details and cover screens.
        server.motorInsuranceClaims.addMotorPolicyDetails("MPA-4004", "AAMI", "Active", "2020 Mazda 3", "ABC123",
            "1 Main St Sydney NSW 2000", "Comprehensive", 25000.0, 800.0, "2026-07-01", "2027-06-30")
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()
        // ?. keeps the check false while the list is not yet inflated.
        waitUntil("the motor policy") { home.findViewById<RecyclerView>(R.id.insuranceTabProductsList)?.childCount == 1 }

        // Taps the outermost clickable view of the row, found by tappable() above.
        home.findViewById<RecyclerView>(R.id.insuranceTabProductsList).getChildAt(0).tappable().first().performClick()
        val details = Robolectric.buildActivity(PolicyDetailsActivity::class.java,
            SplashActivityTest.nextStartedActivity(home)).setup().get()

        waitUntil("the policy's details") { "2020 Mazda 3" in SplashActivityTest.shownTexts(details.window.decorView) }
        val shown = SplashActivityTest.shownTexts(details.window.decorView)
        // The end date 2027-06-30 is expected to appear as text containing "30 June".
        assertTrue(shown.toString(), "Policy number MPA-4004" in shown && "30 June" in shown && "ABC123" in shown)

        // The first secondary row is the cover card; its primary button is what starts the cover
        // screen.
        details.findViewById<RecyclerView>(R.id.detailsSecondaryList).getChildAt(0)
            .findViewById<View>(R.id.cardDetailPrimaryButton).performClick()
        assertEquals(CoverDetailsActivity::class.java.name,
            SplashActivityTest.nextStartedActivity(details).component?.className)
    }
}
