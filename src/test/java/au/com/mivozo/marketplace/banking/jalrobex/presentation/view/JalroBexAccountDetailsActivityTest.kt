/*
 * Walks from the purchase account's screen to its details. It seeds an account, opens
 * JalroBexTransactionsActivity, waits for the top bar to show and clicks it. The details activity
 * is then built from the intent that click started. On the details screen the test checks the
 * balance, the first instalment's text and content description, and finally that the help button
 * starts a VIEW intent for the help page.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.waitUntil

/**
 * Opened from the purchase account's screen, the account's details show the balance the
 * server keeps and the four coming instalments, and the help button opens the pay-later help page.
 */
@RunWith(RobolectricTestRunner::class)
class JalroBexAccountDetailsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theAccountsBalanceAndInstalmentsShowAndHelpOpensTheHelpPage() {
        // The first amount, 480.50, is the one the details screen is expected to show as its
        // balance.
        server.bankingAccountsCards.addAccount("22334455", "PayLater", "Pay later", "480.50", "500.00")
        val purchases = Robolectric.buildActivity(JalroBexTransactionsActivity::class.java,
            JalroBexTransactionsActivity.navigator(context, "22334455")).setup().visible().get()
        // The test treats the top bar turning visible as the sign that the account has loaded and
        // can be opened.
        val details = purchases.findViewById<View>(ViewIds.topBar)
        waitUntil("the account's details offered") { details.visibility == View.VISIBLE }
        details.performClick()

        // Building from the intent the click queued means the details screen gets exactly the
        // extras the purchases screen put on it.
        val activity = Robolectric.buildActivity(
            JalroBexAccountDetailsActivity::class.java, shadowOf(purchases).nextStartedActivity
        ).setup().get()

        assertEquals("$480.50", activity.findViewById<TextView>(ViewIds.priceText).text.toString())
        val first = activity.findViewById<TextView>(ViewIds.secondSectionValue)
        assertEquals("First repayment today", first.text.toString())
        // The content description puts a label before the visible text, so a screen reader hears
        // both parts.
        assertEquals("First payment, First repayment today", first.contentDescription.toString())

        activity.findViewById<TextView>(ViewIds.helpButton).performClick()
        // Only the queued intent is read; the browser is never launched.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.bankgroup.example/banking/faqs/paylater.html", opened.dataString)
    }
}
