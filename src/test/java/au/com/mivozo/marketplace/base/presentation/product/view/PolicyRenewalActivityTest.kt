package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.banking.PaymentDetails
import app.product.api.DraraLinApi
import app.res.ViewIds
import brand.Brand
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import policy.InsuranceType
import policy.PaymentReason
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided
import testing.waitUntil
import java.math.BigDecimal
import java.net.URI

/** Job 26: a renewal premium paid on the Sunpay page renews the policy, and the screen shows the renewal's receipt. */
@RunWith(RobolectricTestRunner::class)
class PolicyRenewalActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theRenewalPaidOnTheSunpayPageRenewsThePolicy() {
        server.homeProductsRewards.addRenewal("HOM-2208", "Home", "12.50", "12 Wattle St")
        var page: URI? = null
        rootProvided<DraraLinApi>("sunpayProvider").getDraraLinUrl(PaymentDetails(InsuranceType.HOME, Brand.AAMI, null, null,
            "HOM-2208", PaymentDetails.Premium("Annual", BigDecimal("412.50")), null, PaymentReason.RENEWAL_PAYMENT))
            .subscribe { url -> page = url }
        awaitValue("the Sunpay page") { page }
        val responseId = server.homeProductsRewards.payOnSunpayPage("HOM-2208")

        val screen = Robolectric.buildActivity(PolicyRenewalActivity::class.java, PolicyRenewalActivity
            .newSunpayIntent(ApplicationProvider.getApplicationContext<Context>(), "HOM-2208", "AAMI", responseId))
            .setup().get()
        waitUntil("the renewal receipt") { screen.findViewById<TextView>(ViewIds.recyclerCardRightValue)?.text?.isNotEmpty() == true }

        assertEquals(listOf("HOM-2208"), server.homeProductsRewards.renewed())
        assertEquals("$36.36", screen.findViewById<TextView>(ViewIds.recyclerCardTitleText).text.toString())
        assertEquals("$412.50", screen.findViewById<TextView>(ViewIds.recyclerCardRightValue).text.toString())
        assertEquals(600, shadowOf(screen).resultCode)
    }
}
