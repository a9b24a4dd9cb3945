/*
 * Drives a missed-instalment payment end to end against an in-process MarketplaceServer. A policy
 * is seeded on the server, and the payment provider from the root component returns the page URL.
 * The server then records a payment on that page and returns a response id, and the missed payment
 * activity is started with that id. The server lives in the companion object, so ServerRule starts
 * it once per class and both tests share its state. The second test checks that a loading dialog
 * is shown again after the activity is recreated.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.banking.PaymentDetails
import app.dialog.MessageDialogFragment
import app.product.api.DraraLinApi
import app.res.StringResources
import app.res.ViewIds
import brand.Brand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import testing.shownDialogTexts
import testing.waitUntil
import java.math.BigDecimal
import java.net.URI

/**
 * A missed instalment of a policy, paid on the Sunpay page, is taken by the insurer and the
 * missed payment screen shows its receipt.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyMissedPaymentActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theMissedInstalmentPaidOnTheSunpayPageIsTakenAndItsReceiptShown() {
        // The same policy number is reused below in the payment details, the pay call and the
        // activity intent.
        server.homeProductsRewards.addPolicy("MOT-4411", "CAR")
        // The insurance tab's pay now asks Sunpay for a payment context and opens its page.
        var page: URI? = null
        rootProvided<DraraLinApi>("sunpayProvider").getDraraLinUrl(PaymentDetails(InsuranceType.MOTOR, Brand.AAMI,
            null, null, "MOT-4411", null, PaymentDetails.MissedInstalment(BigDecimal("86.40")),
            PaymentReason.MISSED_INSTALMENT_PAYMENT)).subscribe { url -> page = url }
        // Blocks until the subscribe callback has set page. The URL itself is not checked, only
        // that one arrives before the pay step.
        awaitValue("the Sunpay page") { page }
        // The id returned here goes into the activity's intent below.
        val responseId = server.homeProductsRewards.payOnSunpayPage("MOT-4411")

        val screen = Robolectric.buildActivity(PolicyMissedPaymentActivity::class.java, PolicyMissedPaymentActivity
            .createIntent(ApplicationProvider.getApplicationContext<Context>(), InsuranceType.MOTOR, "MOT-4411", responseId))
            .setup().get()
        // The fee text being filled marks the receipt as loaded. Asserting any earlier could read
        // an empty view.
        waitUntil("the receipt") { screen.findViewById<TextView>(ViewIds.detailFeeText).text.isNotEmpty() }

        // single() also checks that exactly one payment was recorded; zero or two payments throw.
        val payment = server.homeProductsRewards.payments().single()
        // Index 1 of the recorded payment holds the amount, which matches the BigDecimal passed as
        // the missed instalment.
        assertEquals("86.40", payment[1])
        assertEquals("MOT-4411", screen.findViewById<TextView>(ViewIds.detailFeeText).text.toString())
        assertEquals("$86.40", screen.findViewById<TextView>(ViewIds.detailTitleText).text.toString())
        // Index 2 of the recorded payment must be the text shown in the note view.
        assertEquals(payment[2], screen.findViewById<TextView>(ViewIds.detailNoteText).text.toString())
        // The test expects the activity to have set result code 601.
        assertEquals(601, shadowOf(screen).resultCode)
    }

    @Test
    fun theLoadingMessageStillShowsAfterThePhoneTurns() {
        val screen = Robolectric.buildActivity(PolicyMissedPaymentActivity::class.java, PolicyMissedPaymentActivity
            .createIntent(ApplicationProvider.getApplicationContext<Context>(), InsuranceType.MOTOR, "MOT-4412", null))
            .setup()
        // As the screen shows it while a payment is processed.
        MessageDialogFragment(StringResources.loading_message).show(screen.get().supportFragmentManager, "LoadingDialog")
        // Idling runs the fragment transaction, so the dialog is actually added before recreate.
        shadowOf(Looper.getMainLooper()).idle()

        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // This is read after recreation, so it passes only if the recreated activity shows the
        // loading message again.
        assertTrue(screen.get().getString(StringResources.loading_message) in shownDialogTexts())
    }
}
