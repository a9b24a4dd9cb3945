/*
 * Robolectric journey test that seeds a fake server with an everyday account holding a term
 * deposit. It fetches the account's details through the app's own service and drives the UI from
 * the details screen to the release screen, then to the receipt. Robolectric records started
 * activities but does not launch them, so each hop takes the intent the previous screen started
 * and builds that activity by hand. The server's record of the deposit is checked last.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.model2.AccountDetails
import app.res.ViewIds
import au.com.mivozo.marketplace.banking.accountdetails.data.AccountService
import au.com.mivozo.marketplace.banking.accountdetails.presentation.view.AccountDetailsActivity
import databinding.FlexiRateContainerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided

/** A term deposit released early from the account's details against the server's quote. */
@RunWith(RobolectricTestRunner::class)
class ReleaseRalreNiaActivityTest {
    companion object {
        /**
         * Created once in the companion, so the class rule field hands the same instance to
         * ServerRule for every test in the class.
         */
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aReleasedDepositLeavesTheServerAndTheReceiptOpens() {
        server.bankingAccountsCards.addAccount("66778899", "Everyday", "Everyday account", "900.00", "900.00")
        server.bankingAccountsCards.addTermDeposit("66778899", "td-3", "2000.00", "4.00", 12, 3, "Renew", "Renew", "Release")
        var fetched: AccountDetails? = null
        // The service comes from rootProvided under the provider's name, so the details screen
        // gets data as the app itself builds it. fetched stays null until the subscription
        // delivers.
        rootProvided<AccountService>("accountDetailsServiceProvider").getAccountDetails("66778899").subscribe { it -> fetched = it }
        val details = Robolectric.buildActivity(AccountDetailsActivity::class.java,
            AccountDetailsActivity.createIntent(context, awaitValue("the account's details") { fetched })).setup().get()
        // The first row of the flexi-rates list is the seeded deposit. The third label of its
        // first section is the control that leads to the release screen.
        val deposit = details.findViewById<RalreNiaContainer>(ViewIds.flexi_rates_list).getChildAt(0)
        FlexiRateContainerBinding.bind(deposit).sectionOne.labelThree.performClick()

        // nextStartedActivity is null until the details screen starts something, so it is awaited
        // rather than read once.
        val opened = awaitValue("the release screen") { shadowOf(details).nextStartedActivity }
        val release = Robolectric.buildActivity(ReleaseRalreNiaActivity::class.java, opened).setup().get()
        // The label is empty until the quote arrives. takeIf turns empty text into null, so the
        // wait goes on until the label is filled.
        awaitValue("the release quote") { release.findViewById<TextView>(ViewIds.nullableLayoutLabelText).text.takeIf { it.isNotEmpty() } }
        release.findViewById<View>(ViewIds.detailsActionButton).performClick()

        val receipt = awaitValue("the receipt") { shadowOf(release).nextStartedActivity }
        assertEquals(RalreNiaReceiptActivity::class.java.name, receipt.component!!.className)
        // A null end-of-period option for td-3 is the server-side sign that the release went
        // through.
        assertNull(server.bankingAccountsCards.termDepositEndPeriodOption("66778899", "td-3"))
    }
}
