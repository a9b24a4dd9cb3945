/*
 * Changes a term deposit's maturity option, starting from the account details screen. The details
 * are fetched through the root-provided account service before that activity is built with them.
 * The deposit's icon opens the edit screen, and each later screen is built from the intent the
 * previous one started. The first test picks the first radio and confirms, expecting the receipt
 * and the server to hold Release; the second continues without picking and expects the summary.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.model2.AccountDetails
import app.res.ViewIds
import au.com.mivozo.marketplace.banking.accountdetails.data.AccountService
import au.com.mivozo.marketplace.banking.accountdetails.presentation.view.AccountDetailsActivity
import databinding.FlexiRateContainerBinding
import org.junit.Assert.assertEquals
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

/** A term deposit's maturity option changed from the account's details; the server keeps the new one. */
@RunWith(RobolectricTestRunner::class)
class EditRalreNiaEndPeriodOptionActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Same helper as in the deposit opening test: it waits for the started intent and builds the
     * activity its component names.
     */
    private fun next(from: Activity): Activity {
        val intent = awaitValue("the next screen") { shadowOf(from).nextStartedActivity }
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun aDepositSetToReleaseAtMaturityIsKeptSoByTheServer() {
        server.bankingAccountsCards.addAccount("55667788", "Everyday", "Everyday account", "900.00", "900.00")
        server.bankingAccountsCards.addTermDeposit("55667788", "td-2", "3000.00", "4.10", 12, 2, "Renew", "Renew", "Release")
        var fetched: AccountDetails? = null
        // The subscriber stores the account details in fetched, and awaitValue below waits until
        // it is no longer null.
        rootProvided<AccountService>("accountDetailsServiceProvider").getAccountDetails("55667788").subscribe { it -> fetched = it }
        val details = Robolectric.buildActivity(AccountDetailsActivity::class.java,
            AccountDetailsActivity.createIntent(context, awaitValue("the account's details") { fetched })).setup().get()
        // The container's first child is taken as the view of td-2, the only deposit added to this
        // account.
        val deposit = details.findViewById<RalreNiaContainer>(ViewIds.flexi_rates_list).getChildAt(0)
        FlexiRateContainerBinding.bind(deposit).sectionOne.iconImage.performClick()

        val edit = next(details)
        edit.findViewById<View>(ViewIds.radioCellFirstRadio).performClick()
        edit.findViewById<View>(ViewIds.radioCellActionButton).performClick()
        val summary = next(edit)
        summary.findViewById<View>(ViewIds.action_button).performClick()

        assertEquals(RalreNiaReceiptActivity::class.java.name, next(summary).javaClass.name)
        // The server must keep Release as td-2's end-of-period option after the confirmation.
        assertEquals("Release", server.bankingAccountsCards.termDepositEndPeriodOption("55667788", "td-2"))
    }

    @Test
    fun continuingWithTheSavedOptionOpensTheSummary() {
        // This uses a different account and deposit from the first test, since the server is
        // shared across this class.
        server.bankingAccountsCards.addAccount("55667799", "Everyday", "Everyday account", "900.00", "900.00")
        server.bankingAccountsCards.addTermDeposit("55667799", "td-3", "3000.00", "4.10", 12, 2, "Renew", "Renew", "Release")
        var fetched: AccountDetails? = null
        rootProvided<AccountService>("accountDetailsServiceProvider").getAccountDetails("55667799").subscribe { it -> fetched = it }
        val details = Robolectric.buildActivity(AccountDetailsActivity::class.java,
            AccountDetailsActivity.createIntent(context, awaitValue("the account's details") { fetched })).setup().get()
        val deposit = details.findViewById<RalreNiaContainer>(ViewIds.flexi_rates_list).getChildAt(0)
        FlexiRateContainerBinding.bind(deposit).sectionOne.iconImage.performClick()

        val edit = next(details)
        // No radio is tapped, so the test continues with the option the deposit already has.
        edit.findViewById<View>(ViewIds.radioCellActionButton).performClick()

        assertEquals(RalreNiaSummaryActivity::class.java.name, next(edit).javaClass.name)
    }
}
