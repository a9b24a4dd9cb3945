/*
 * Follows a renewal from the policy details screen through the payment web view to the renewal
 * receipt. Robolectric builds each screen from the intent that the previous activity started. The
 * server is seeded with policy details, a renewal offer and a renewal record, all for the same
 * policy number. The web view's success redirect is driven by calling its client directly. The
 * payment screen's result is then fed back to the details activity, so that the details activity
 * starts the renewal screen.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.claim.view.SunpayActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import policy.InsuranceType
import server.MarketplaceServer
import testing.ServerRule
import testing.waitUntil

/**
 * A policy due for renewal is renewed from its details: its renewal premium is paid on the Sunpay page,
 * the insurer renews the policy and the renewal screen shows the receipt.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyRenewalActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun aPolicyRenewedFromItsDetailsIsPaidOnTheSunpayPageAndRenewed() {
        server.motorInsuranceClaims.addMotorPolicyDetails("MOT-2208", "AAMI", "Active", "2020 Mazda 3", "ABC123",
            "12 Wattle St Sydney NSW 2000", "Comprehensive", 25000.0, 800.0, "2026-07-01", "2027-06-30")
        server.motorInsuranceClaims.offerRenewal("MOT-2208", "AAMIM", "Motor", 412.50)
        server.homeProductsRewards.addRenewal("MOT-2208", "Car", "12.50", "2020 Mazda 3")
        // The policy's details as the insurance tab opens them.
        val details = Robolectric.buildActivity(PolicyDetailsActivity::class.java, PolicyDetailsActivity.createIntent(
            ApplicationProvider.getApplicationContext(), "MOT-2208", InsuranceType.MOTOR)).setup().get()
        val renew = details.findViewById<TextView>(R.id.infoActionButton)
        // The test waits for the button to become visible before clicking, because it only appears
        // once the policy details have loaded.
        waitUntil("the renew action") { renew.visibility == View.VISIBLE }

        renew.performClick()
        // nextStartedActivity removes the intent from Robolectric's queue. That is why the later
        // call in this test returns the renewal screen's intent rather than this one.
        val page = SplashActivityTest.nextStartedActivity(details)
        val sunpay = Robolectric.buildActivity(SunpayActivity::class.java, page).setup().get()
        val responseId = server.homeProductsRewards.payOnSunpayPage("MOT-2208")
        val webView = sunpay.findViewById<WebView>(ViewIds.XD)
        // Gives the web view client the success URL carrying the response id, as the page would
        // load after payment.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://checkout.example/payment/success?resid=$responseId")
        // Delivers the payment screen's result code and intent to the details activity, keyed by
        // the same intent it started.
        shadowOf(details).receiveResult(page, shadowOf(sunpay).resultCode, shadowOf(sunpay).resultIntent)

        val renewal = Robolectric.buildActivity(PolicyRenewalActivity::class.java,
            SplashActivityTest.nextStartedActivity(details)).setup().get()
        // The ?. chain tolerates the card view not yet existing while the receipt list loads.
        waitUntil("the renewal receipt") { renewal.findViewById<TextView>(ViewIds.recyclerCardRightValue)?.text?.isNotEmpty() == true }
        // renewed() lists the policies the server has renewed. Exactly this one must be in it.
        assertEquals(listOf("MOT-2208"), server.homeProductsRewards.renewed())
        assertEquals("$36.36", renewal.findViewById<TextView>(ViewIds.recyclerCardTitleText).text.toString())
        assertEquals("$412.50", renewal.findViewById<TextView>(ViewIds.recyclerCardRightValue).text.toString())
        // The test expects result code 600 from the renewal screen.
        assertEquals(600, shadowOf(renewal).resultCode)
    }
}
