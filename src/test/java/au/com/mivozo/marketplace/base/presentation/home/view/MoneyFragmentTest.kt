/*
 * Drives the home screen's money tab end to end against a local server. Each test seeds accounts,
 * transactions or checklist items, signs in the one customer through signedInHome, then clicks
 * from the tab into the transactions or manage banking screen. When a click starts a screen, the
 * test takes its intent from the home activity's shadow and builds that screen itself with
 * Robolectric. Each test seeds an account under its own number and name, so accountRow, which
 * matches a row by its text, finds that test's row.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageBankingActivity
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import deeplink.QuickAction
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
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
import testing.viewsOf
import testing.waitUntil

/**
 * Home's money tab lists the signed-in customer's bank accounts that the server
 * keeps; an account opens its transactions (and a screen that goes back to the transactions with no account
 * returns to the tab's account), and the tab opens manage banking.
 */
@RunWith(RobolectricTestRunner::class)
class MoneyFragmentTest {
    /**
     * The server and its rule are static, so one server runs for the whole class and the seeded
     * customer is there for every test.
     */
    companion object {
        private val server = MarketplaceServer()

        /**
         * A class rule wraps every test of the class and also the BeforeClass method below, so the
         * server is running before the customer is added. JUnit needs it as a public JvmField to
         * find it.
         */
        @ClassRule @JvmField val serving = ServerRule(server)

        /**
         * Runs once for the class. The log-in added here must match the one signedInHome uses.
         */
        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("rue", "Tide-Pool-62", "Rue", "Ito", "rue@example.com", "1990-04-12")
        }
    }

    /**
     * The context used to build the home and transactions intents.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before every test, ahead of any activity being built.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    /** The app starts from its launcher, the customer signs in, and home opens as sign-in opens it. */
    private fun signedInHome(quickAction: QuickAction?): BottomNavigationActivity {
        // Starting from the splash screen and waiting for the screen it opens puts the app through
        // its start-up before the identity repository is used.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        // login is asynchronous. The subscriber sets the flag only when login succeeds, so if
        // login fails, waitUntil gives up with the "signing in" label.
        var signedIn = false
        rootProvided<IdentityRepository>("identityRepositoryProvider").login("rue", "Tide-Pool-62").subscribe { signedIn = true }
        waitUntil("signing in") { signedIn }
        // Home is built only after sign-in, so the tab loads accounts for a signed-in customer.
        // Passing null leaves the tab choice to the test, while QUICK_ACTION_MONEY opens home on
        // the money tab: the later tests never switch tabs.
        return Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(app, quickAction)).setup().visible().get()
    }

    /** The tab's row of the account named [name], once the tab lists it. */
    private fun BottomNavigationActivity.accountRow(name: String): View = awaitValue("$name listed") {
        // Yields null while the list is missing or no row has a TextView reading exactly name, so
        // awaitValue keeps polling. A row matches if any of its text views matches.
        findViewById<RecyclerView>(R.id.moneyTabAccounts)?.children
            ?.firstOrNull { row -> row.viewsOf(TextView::class.java).any { it.text.toString() == name } }
    }

    @Test
    fun anAccountOnTheMoneyTabOpensItsTransactions() {
        // The tab lists the account by its third argument, so accountRow looks for "Daily
        // spending" and not "Everyday".
        server.bankingAccountsCards.addAccount("61230045", "Everyday", "Daily spending", "310.00", "320.00")
        server.bankingAccountsCards.addTransaction("61230045", "tx-1", "Corner Cafe", "4.50", "debit", 1)
        server.bankingAccountsCards.addTransaction("61230045", "tx-2", "Salary", "2000.00", "credit", 12)
        // With no quick action, the test picks the money item by matching its title to the
        // bottomNavMoney string, not by its position in the bar.
        val home = signedInHome(null)
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        bar.selectedItemId = bar.menu.children.first { it.title == home.getString(R.string.bottomNavMoney) }.itemId

        // The click goes to the row's circle_banner_card_layout view, not to the row itself.
        home.accountRow("Daily spending").findViewById<View>(ViewIds.circle_banner_card_layout).performClick()

        // The shadow hands back the intent the click started. Reading it consumes it.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(TransactionsActivity::class.java.name, opened.component?.className)
        // The transactions screen is built from the exact intent home started, so it gets whatever
        // account the click put in.
        val transactions = Robolectric.buildActivity(TransactionsActivity::class.java, opened).setup().visible().get()
        val list = transactions.findViewById<RecyclerView>(ViewIds.resultsList)
        // Both seeded transactions must show. Their order is not checked.
        waitUntil("its transactions listed") {
            list.viewsOf(TextView::class.java).map { it.text.toString() }.containsAll(listOf("Corner Cafe", "Salary"))
        }
    }

    /** A term deposit's receipt (and the statements) go back to the transactions with no account: the tab's account shows. */
    @Test
    fun theTransactionsOpenedWithNoAccountShowTheTabsAccount() {
        server.bankingAccountsCards.addAccount("61230047", "Everyday", "Bills", "95.00", "95.00")
        server.bankingAccountsCards.addTransaction("61230047", "tx-3", "Power Co", "88.10", "debit", 2)
        // Clicking the Bills row makes it the tab's account. The intent this click starts is left
        // unread.
        val home = signedInHome(QuickAction.QUICK_ACTION_MONEY)
        home.accountRow("Bills").findViewById<View>(ViewIds.circle_banner_card_layout).performClick()

        // A fresh intent carrying no account, with FLAG_ACTIVITY_CLEAR_TOP as a returning screen
        // would send. Power Co can only show if the screen falls back to the account clicked
        // above.
        val back = Robolectric.buildActivity(TransactionsActivity::class.java,
            TransactionsActivity.createIntent(app).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().visible().get()

        val list = back.findViewById<RecyclerView>(ViewIds.resultsList)
        // Power Co is seeded only on account 61230047, so its presence shows the fallback picked
        // that account.
        waitUntil("the account's transaction listed") {
            list.viewsOf(TextView::class.java).any { it.text.toString() == "Power Co" }
        }
    }

    /** Home opened for money (as the banking screens and links open it) shows the tab; its manage banking opens. */
    @Test
    fun homeOpenedForMoneyShowsTheTabWhichOpensManageBanking() {
        // Seeds one account, then checklist tier 1 with one task in it, which manage banking reads
        // for its checklist.
        server.bankingAccountsCards.addAccount("61230046", "Savings", "Rainy day", "80.00", "80.00")
        server.bankingAccountOpening.addChecklistTier(1, "START", "Get started", "Set up your account")
        server.bankingAccountOpening.addChecklistTask(1, 7, "GPAY", "Set up Google Pay", "mivozo-marketplace://cards", false)
        val home = signedInHome(QuickAction.QUICK_ACTION_MONEY)
        // The returned row is not used. The call only waits until the tab has loaded before manage
        // banking is clicked.
        home.accountRow("Rainy day")

        home.findViewById<View>(R.id.moneyTabManageBanking).performClick()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ManageBankingActivity::class.java.name, opened.component?.className)
        // Built without visible(). The checklist view's visibility is still read after loading.
        val manageBanking = Robolectric.buildActivity(ManageBankingActivity::class.java, opened).setup().get()
        val checklist = manageBanking.findViewById<View>(ViewIds.labelEleven)
        // The checklist view starts out not visible and is polled until the seeded tier and task
        // have loaded.
        waitUntil("the checklist in progress offered") { checklist.visibility == View.VISIBLE }
    }
}
