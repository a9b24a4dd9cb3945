/*
 * Tests the payment web screen in two ways. Alone, it must finish with OK and the receipt id when
 * the page navigates to a success URL, and finish cancelled on back. In the full flow, a claim's
 * excess button opens it for result, the server records the payment, and the claim details screen
 * shows the receipt.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.shownDialogTexts
import testing.waitUntil
import java.net.URI

/**
 * The Sunpay page hands the payment's receipt back to the screen that opened it; a claim's
 * outstanding excess paid there from the claim's details (a claim whose details open, not under IPR) ends on
 * the receipt the server gives.
 */
@RunWith(RobolectricTestRunner::class)
class SunpayActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val intent = SunpayActivity.createIntent(ApplicationProvider.getApplicationContext(), "Pay excess",
        URI("https://online.carhome.example/sunpay/pay"))
    /**
     * Lazy, so only the tests that touch `sunpay` build this instance; the full-flow test builds
     * its own from the intent the details screen started.
     */
    private val sunpay by lazy { Robolectric.buildActivity(SunpayActivity::class.java, intent).setup().get() }

    @Test
    fun theSuccessPageReturnsTheReceipt() {
        val webView = sunpay.findViewById<WebView>(ViewIds.XD)
        assertEquals("https://online.carhome.example/sunpay/pay", shadowOf(webView).lastLoadedUrl)

        // Calls the WebView client directly, as a navigation would. The value of the `resid` query
        // parameter ("RC-7781") becomes the result extra, and the call returns true, claiming the
        // URL so the WebView does not load it.
        val claimed = shadowOf(webView).webViewClient
            .shouldOverrideUrlLoading(webView, "https://online.carhome.example/payment/success?resid=RC-7781")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(claimed)
        assertTrue(sunpay.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sunpay).resultCode)
        assertEquals("RC-7781", shadowOf(sunpay).resultIntent.getStringExtra("sunpay_payment_response_key"))
    }

    @Test
    fun backCancelsThePayment() {
        // Back goes through the dispatcher, and the idle lets the callback finish the screen with
        // RESULT_CANCELED.
        sunpay.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sunpay.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sunpay).resultCode)
    }

    @Test
    fun theClaimsExcessPaidOnTheSunpayPageEndsOnItsReceipt() {
        // Its details open from the claims list, and its excess is paid through Sunpay (not IPR).
        server.motorInsuranceClaims.addClaim("CLM-9", "C900100", "open", "AAMI", "Car", "Car",
            "2020 Kia Rio", "Excess to pay", 2, true, false, "2026-10-12T08:15:00+11:00")
        // An outstanding excess of 500.0 against a second amount of 0.0; the payment later
        // recorded must carry "500.00".
        server.motorInsuranceClaims.setClaimExcess("CLM-9", 500.0, 0.0)
        val details = Robolectric.buildActivity(ClaimDetailsActivity::class.java,
            ClaimDetailsActivity.createIntent(ApplicationProvider.getApplicationContext(), "CLM-9")).setup().get()

        // The pay button is looked up inside the card with id `Mc`, because several cards may
        // share the id `card_primary_button`.
        val payExcess = details.findViewById<View>(ViewIds.Mc).findViewById<Button>(ViewIds.card_primary_button)
        waitUntil("the excess to pay (server had ${server.requests()})") {
            payExcess.visibility == View.VISIBLE && payExcess.text.toString() == "Pay excess"
        }
        payExcess.performClick()
        // The click starts the page for result only after the screen's asynchronous work, so the
        // intent is polled for.
        val page = awaitValue("the Sunpay page") { shadowOf(details).nextStartedActivityForResult?.intent }
        assertEquals(SunpayActivity::class.java.name, page.component!!.className)
        val sunpay = Robolectric.buildActivity(SunpayActivity::class.java, page).setup().get()

        val responseId = server.homeProductsRewards.payOnSunpayPage("C900100")
        val webView = sunpay.findViewById<WebView>(ViewIds.XD)
        // Here the success URL is on a different host from the first test; in these tests only the
        // path and the `resid` value match what the server issued.
        shadowOf(webView).webViewClient
            .shouldOverrideUrlLoading(webView, "https://checkout.example/payment/success?resid=$responseId")
        // Robolectric does not pass results between activities built separately, so the payment
        // screen's result code and intent are handed to the details screen by hand.
        shadowOf(details).receiveResult(page, shadowOf(sunpay).resultCode, shadowOf(sunpay).resultIntent)

        // Each payment entry starts with the customer number and the amount to two decimals; its
        // third entry fills the receipt message checked below.
        val payment = awaitValue("the payment taken") { server.homeProductsRewards.payments().singleOrNull() }
        assertEquals(listOf("C900100", "500.00"), payment.take(2))
        val receipt = details.getString(StringResources.nextPaymentMessage, payment[2])
        waitUntil("the receipt (dialog ${shownDialogTexts()})") { receipt in shownDialogTexts() }
    }
}
