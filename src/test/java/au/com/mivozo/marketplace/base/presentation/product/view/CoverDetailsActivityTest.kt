/*
 * Checks the cover screen against data taken from the server through the app's own insurance
 * product API. The test starts the app through its splash, takes the API from the generated root
 * component by reflection, and fetches the motor policy. It then opens the cover screen with the
 * policy's first risk and looks for the expected texts anywhere in the window.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import androidx.test.core.app.ApplicationProvider
import app.banking.Policy2
import app.product.api.InsuranceProductApi
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.application.MarketplaceApplication
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import javax.inject.Provider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import policy.PolicyStatus
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.startPicassoProvider

/**
 * A motor policy's cover, as the server holds it and the app's insurance product service maps it, opens in
 * CoverDetailsActivity (with the root component's PolicyCoverDetailsPresenter) showing the vehicle, its cover and
 * the sum insured.
 */
@RunWith(RobolectricTestRunner::class)
class CoverDetailsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Runs both helpers before each test, so that each test starts from their state.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    @Test
    fun aMotorPolicysCoverShowsTheServersCover() {
        // The numbers are given raw here, 25000.0 as the sum insured and ISO dates; the assertion
        // below expects them formatted.
        server.motorInsuranceClaims.addMotorPolicyDetails("MOT-4004", "AAMI", "Active", "2020 Mazda 3", "ABC123",
            "1 Main St Sydney NSW 2000", "Comprehensive", 25000.0, 800.0, "2026-07-01", "2027-06-30")
        // Going through the splash starts the app the way a user would, before its component is
        // read.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val component = ApplicationProvider.getApplicationContext<MarketplaceApplication>().generatedComponent()
        // The provider is a private field of the generated component, so it is read by reflection;
        // the name must match the generated field exactly.
        val field = component.javaClass.getDeclaredField("insuranceProductApiProvider").apply { isAccessible = true }
        // The subscribe callback may run on another thread; awaitValue keeps polling until it has
        // stored the policy.
        var held: Policy2? = null
        ((field.get(component) as Provider<*>).get() as InsuranceProductApi)
            .getInsuranceMotorPolicy("MOT-4004").subscribe { policy -> held = policy }
        val policy = awaitValue("the motor policy") { held }

        // Only the first risk is shown. The icon, status and the trailing 0 and null are fixed
        // arguments that the assertions do not depend on.
        val details = Robolectric.buildActivity(CoverDetailsActivity::class.java, CoverDetailsActivity.newIntent(
            ApplicationProvider.getApplicationContext(), policy.risks[0], R.drawable.motorIcon, PolicyStatus.ACTIVE,
            0, null)).setup().get()

        val shown = SplashActivityTest.shownTexts(details.window.decorView)
        // Passing the shown texts as the message means a failure prints everything that was on
        // screen. For example, 25000.0 must appear as "$25,000.00" and 2027-06-30 as "30 Jun
        // 2027".
        assertTrue(shown.toString(), listOf("Comprehensive", "2020 Mazda 3", "ABC123", "1 Main St Sydney NSW 2000",
            "$25,000.00", "30 Jun 2027").all { it in shown })
    }
}
