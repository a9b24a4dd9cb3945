/*
 * Seeds the class-wide server with accounts, transactions, carbon insights, a super fund, a PayTo
 * agreement, own accounts, a scheduled transfer and spending data. It then opens each banking
 * screen under Robolectric, waits for its loaded state, and checks its views for controls without
 * a word. The local `emptyControls` skips RecyclerViews and the credit-limit text entirely. Lists
 * whose rows carry controls are checked row by row through `checkRows`. A radio or check box
 * counts as labelled when a sibling text has words. Data must be on the server before the screen
 * that reads it opens, which is why the statement, card and purchase are added just before their
 * screens. The money tab row comes last, after a sign-in with the user seeded in `addCustomer`.
 * One assertion over the collected map reports every failing screen.
 */
package au.com.mivozo.marketplace.base.presentation.banking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.View.MeasureSpec
import app.purchases.Purchase
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexNextPaymentsActivity
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.PayIdUnavailableStateActivity
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.spending.view.CategoryDetailsActivity
import au.com.mivozo.marketplace.base.presentation.spending.view.ConnectedAccountsActivity
import au.com.mivozo.marketplace.base.presentation.spending.view.SearchCategoryTransactionsActivity
import au.com.mivozo.marketplace.base.presentation.spending.view.SearchVendorTransactionsActivity
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingActivity
import au.com.mivozo.marketplace.base.presentation.spending.view.VendorDetailsActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.core.view.children
import data.repository.PurchaseRepository
import deeplink.QuickAction
import org.junit.BeforeClass
import purchase.mapping.PurchaseMapper
import testing.awaitValue
import testing.rootProvided
import java.time.LocalDate
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.payid.kind.PayIdKind
import app.res.ViewIds
import au.com.mivozo.marketplace.banking.document.presentation.view.DocumentsActivity
import au.com.mivozo.marketplace.banking.jalrobex.presentation.view.JalroBexCalculatePaymentsActivity
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToDetailsActivity
import au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view.CarbonEmissionActivity
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageBankingActivity
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageCardsActivity
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.AddPayIdActivity
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.RegisterPayIdLandingActivity
import au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view.ScheduledPaymentsActivity
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.AddBillerActivity
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.AddPayeeActivity
import au.com.mivozo.marketplace.base.presentation.banking.wealth.view.WealthAccountDetailsActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.isOwnNameInWords
import testing.viewsOf
import testing.waitUntil

/**
 * The banking screens show a word on every button, switch, row, title, message and field they
 * show, and only their own sections, once they have loaded what the server holds, as the app opens them.
 */
@RunWith(RobolectricTestRunner::class)
class BankingScreenWordsTest {
    /**
     * The server and its rule are static and shared by the whole class.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            // The sign-in before the money tab uses this user's login and password.
            server.authOnboarding.addUser("noa", "Reef-Walk-36", "Noa", "Hale", "noa@example.com", "1988-02-03")
        }
    }

    /**
     * The application context used for every intent.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Runs before each test, before any activity is built.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    /**
     * The controls and texts shown without a word: a text or button with neither text, hint nor spoken label,
     * a field with no label. A radio or check box sitting beside its title is labelled by it; a list's rows
     * are the server's data (checked on their own where a row carries a control), and so is an account's
     * credit limit, which the code leaves empty for an account that has none. A text that is a string's own
     * name in words is quoted.
     */
    private fun emptyControls(view: View): List<String> = when {
        // A RecyclerView is skipped together with all its rows, which only `checkRows` walks.
        // `priceSubText` is skipped wherever it appears.
        view.visibility != View.VISIBLE || view is RecyclerView || view.id == ViewIds.priceSubText -> emptyList()
        // Comes before the ViewGroup case, so an unlabelled input layout is reported once without
        // visiting its children.
        view is TextInputLayout && view.hint.isNullOrBlank() -> listOf(nameOf(view))
        // Unlike the other tests, a hint also counts as a word here. A blank compound button
        // passes when `titledBeside` finds a title next to it. Other buttons and texts get no such
        // pass.
        view is TextView && view !is EditText && view.text.isBlank() && view.hint.isNullOrBlank() &&
            view.contentDescription.isNullOrBlank() && !(view is CompoundButton && titledBeside(view)) -> listOf(nameOf(view))
        // Reached only when a word is present. The text itself is quoted so the leaked string can
        // be found.
        view is TextView && view !is EditText && view.resources.isOwnNameInWords(view.text) -> listOf("\"${view.text}\"")
        // Visits the children in order and joins their results.
        view is ViewGroup -> (0 until view.childCount).flatMap { emptyControls(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Looks at every TextView that `viewsOf` finds under the parent. The compound button is a
     * TextView too, but its own text is blank, so it never counts as its own title.
     */
    private fun titledBeside(view: View) = (view.parent as ViewGroup).viewsOf(TextView::class.java).any { it.text.isNotBlank() }

    /**
     * A view with no id is named by its class. A resource id is named by its entry name.
     */
    private fun nameOf(view: View) =
        if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)

    /**
     * Builds, sets up and resumes the activity, then idles the main looper so work posted during
     * startup runs.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** Lays [activity]'s screen out (a pager makes its pages only when laid out) and returns its root. */
    private fun laidOut(activity: Activity): View = activity.window.decorView.also {
        // Exact specs force a full-screen pass at 1080×1920, so pagers and lists create their
        // pages and rows. Each wait calls this again on every poll.
        it.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 1920)
    }

    @Test
    fun theBankingScreensShowAWordOnEveryControl() {
        // Account 36360001 is used again by the transactions screen, the statements, the
        // instalment purchase and the money tab row, which is found by this number.
        server.bankingAccountsCards.addAccount("36360001", "Everyday", "Everyday account", "120.00", "150.00")
        server.bankingAccountsCards.addTransaction("36360001", "tx-36", "Corner Cafe", "4.50", "debit", 1)
        // Carbon summary texts, followed by one account so the carbon list has a row to wait for.
        server.bankingAccountsCards.setCarbonInsightsSummary("Your carbon footprint", "Estimated from your spending",
            "How we estimate", "Estimates", "By merchant category", "Per dollar spent")
        server.bankingAccountsCards.addCarbonInsightsAccount("acc-36", "633000", "36360001", "Everyday account", true)
        // Fund 880036 is what the super screen opens.
        server.bankingAccountsCards.addWealthAccount("880036", "Mivozo Super", "48250.10", "MIV0001AU", "11222333444", "care@super.example")
        server.bankingAccountsCards.addWealthInvestment("880036", "Balanced growth", "48250.10", "100")
        // The agreement is seeded as "Paused", which is why the PayTo screen is awaited through a
        // "Resume" button.
        server.payTo.addAgreement("pt-36", "Gym Co", "Membership", "Paused", null)
        server.bankingPayments.addOwnAccount("DemandDepositAccount", "634-634", "36360002", "Everyday", "1500.00")
        server.bankingPayments.addOwnAccount("SavingsDepositAccount", "634-634", "36360003", "Savings", "8200.50")
        // A weekly transfer between the two own accounts above, so the scheduled list has a row.
        server.bankingPayments.addScheduledTransferToSelf("Holiday fund", "36360002", "36360003", "75.00", "Weekly", "2030-01-06")
        // The customer's accounts that spending insights read, held before any screen asks for them.
        server.homeProductsRewards.addBankingAccount("36360005", "Everyday Account", true)
        // Both spending transactions are dated today.
        val today = LocalDate.now().toString()
        // 40.25 in category 6 ("Groceries") at vendor 21 ("Corner Grocer"). The spending, category
        // and vendor screens all wait for "$40.25", and the search and vendor intents below pass 6
        // and 21.
        server.homeProductsRewards.addSpendingTransaction("36360005", today, "40.25", 6, "Groceries", 21, "Corner Grocer")
        server.homeProductsRewards.addSpendingTransaction("36360005", today, "12.50", 5, "Food and drink", 23, "Cafe")
        // Local to the test and kept in insertion order.
        val empty = linkedMapOf<String, List<String>>()
        // Walks the whole window of an activity. Any RecyclerView rows are skipped, as
        // `emptyControls` passes over lists.
        fun check(name: String, activity: Activity) {
            emptyControls(activity.window.decorView).takeIf { it.isNotEmpty() }?.let { empty[name] = it }
        }
        // Walks each attached row of a list on its own and files the results under "<name> rows".
        // Only rows laid out at that moment are checked.
        fun checkRows(name: String, list: RecyclerView) {
            (0 until list.childCount).flatMap { emptyControls(list.getChildAt(it)) }.takeIf { it.isNotEmpty() }
                ?.let { empty["$name rows"] = it }
        }

        val manage = open(ManageBankingActivity::class.java, ManageBankingActivity.createIntent(context))
        // The screen counts as loaded once `labelNine` shows.
        waitUntil("manage banking's PayID row") { manage.findViewById<View>(ViewIds.labelNine).isShown }
        check("manage banking", manage)

        val scheduled = open(ScheduledPaymentsActivity::class.java, ScheduledPaymentsActivity.createIntent(context))
        waitUntil("the scheduled payments") { scheduled.findViewById<RecyclerView>(ViewIds.payments_item_list).childCount > 0 }
        check("scheduled payments", scheduled)

        // The account number goes in as a raw extra keyed "account_number".
        val transactions = open(TransactionsActivity::class.java,
            TransactionsActivity.createIntent(context).putExtra("account_number", "36360001"))
        // All three must hold together: the account title, at least one transaction row, and the
        // summary's amount.
        waitUntil("the account's transactions") {
            transactions.findViewById<TextView>(ViewIds.accountTitleText).text.isNotEmpty() &&
                transactions.findViewById<RecyclerView>(ViewIds.resultsList).childCount > 0 &&
                transactions.findViewById<View>(ViewIds.transactionsSummary)
                    .findViewById<TextView>(ViewIds.amountText).text.isNotEmpty()
        }
        check("account transactions", transactions)

        // Form screens with nothing to load are checked as soon as they open.
        check("add payee", open(AddPayeeActivity::class.java, AddPayeeActivity.createIntent(context, false, null)))
        check("add biller", open(AddBillerActivity::class.java, AddBillerActivity.createIntent(context, false, null)))
        check("pay to a PayID", open(AddPayIdActivity::class.java, AddPayIdActivity.createIntent(context, PayIdKind.EMAIL)))
        check("PayID landing", open(RegisterPayIdLandingActivity::class.java, RegisterPayIdLandingActivity.createIntent(context)))

        val payTo = open(PayToDetailsActivity::class.java, PayToDetailsActivity.createIntent(context, "pt-36"))
        // Loaded once some button reads "Resume".
        waitUntil("the agreement") { payTo.window.decorView.viewsOf(Button::class.java).any { it.text.toString() == "Resume" } }
        check("PayTo agreement", payTo)

        val carbon = open(CarbonEmissionActivity::class.java, CarbonEmissionActivity.createIntent(context))
        waitUntil("the carbon insight's accounts") { carbon.findViewById<RecyclerView>(ViewIds.recycler_screen_list).childCount > 0 }
        check("carbon insights", carbon)
        // The carbon rows carry controls, so they are checked as rows too.
        checkRows("carbon insights", carbon.findViewById(ViewIds.recycler_screen_list))

        val superAccount = open(WealthAccountDetailsActivity::class.java,
            WealthAccountDetailsActivity.createIntent(context, "880036"))
        waitUntil("the fund's balance") { superAccount.findViewById<TextView>(ViewIds.header_balance_text).text.isNotEmpty() }
        check("super", superAccount)

        // Added after the earlier screens and before this one opens, so only the statements screen
        // depends on it.
        server.bankingAccountsCards.addStatement("36360001", "doc-36", "June statement", "2026-06-30")
        val statements = open(DocumentsActivity::class.java, DocumentsActivity.createIntent(context, "36360001"))
        // Loaded once the seeded title appears anywhere in the window.
        waitUntil("the statements") { statements.window.decorView.viewsOf(TextView::class.java).any { it.text.toString() == "June statement" } }
        check("statements", statements)

        // A single managed card, whose row goes to the secondary list.
        server.bankingAccountsCards.addManagedCard("card-3601", "\u2022\u2022\u2022\u2022 3601", "Visa Debit Card", true)
        val cards = open(ManageCardsActivity::class.java, ManageCardsActivity.newIntent(context))
        waitUntil("the cards") { cards.findViewById<RecyclerView>(ViewIds.manage_cards_secondary_list).childCount > 0 }
        check("cards", cards)
        // The card rows are checked one by one because the list itself is skipped.
        checkRows("cards", cards.findViewById(ViewIds.manage_cards_secondary_list))

        check("instalment calculator", open(JalroBexCalculatePaymentsActivity::class.java,
            JalroBexCalculatePaymentsActivity.createIntent(context)))

        // An instalment purchase's next payment days.
        server.bankingAccountsCards.addPurchase("36360004", "P-36", "Corner Store", "200.00", "R-2", LocalDate.now().plusDays(3).toString())
        // Set by the subscription below, then read by `awaitValue`.
        var fetched: Purchase? = null
        // Fetches the seeded purchase through the repository by its provider name, so the screen
        // gets a mapped purchase and not hand-built data.
        rootProvided<PurchaseRepository>("purchaseRepositoryProvider").getPurchase("36360004", "P-36").subscribe { it -> fetched = it }
        // Waits until the fetch has set `fetched`, then maps it into the type the intent takes.
        val purchase = PurchaseMapper.mapPurchase(awaitValue("the purchase") { fetched })
        val nextPayments = open(JalroBexNextPaymentsActivity::class.java,
            JalroBexNextPaymentsActivity.createIntent(context, "36360004", purchase))
        // Loaded once at least one payment day is listed.
        waitUntil("the payment days") { nextPayments.findViewById<RecyclerView>(ViewIds.recyclerList).childCount > 0 }
        check("next payments", nextPayments)
        checkRows("next payments", nextPayments.findViewById(ViewIds.recyclerList))

        // PayID unavailable, opened with no reason (as a link may open it).
        check("PayID unavailable", open(PayIdUnavailableStateActivity::class.java,
            Intent(context, PayIdUnavailableStateActivity::class.java)))

        // Spending insights, a category, a vendor, their searches and the covered accounts.
        val spending = open(SpendingActivity::class.java, SpendingActivity.createIntent(context))
        // Lays the screen out on each poll so the pager's pages exist, then looks for the 40.25
        // total.
        waitUntil("the spending categories") { laidOut(spending).viewsOf(TextView::class.java).any { it.text.toString() == "$40.25" } }
        check("spending insights", spending)
        // Finds the "$40.25" text, then climbs its parents until reaching the view whose parent is
        // the RecyclerView, which is the row, and clicks that row.
        laidOut(spending).viewsOf(TextView::class.java).first { it.text.toString() == "$40.25" }
            .let { generateSequence<View>(it) { view -> view.parent as? View }.first { view -> view.parent is RecyclerView } }
            .performClick()
        // Opens the activity the row click started. If no activity was started,
        // `nextStartedActivity` is null.
        val category = open(CategoryDetailsActivity::class.java, shadowOf(spending).nextStartedActivity)
        // The category screen has loaded once `labelTwo` shows the same total.
        waitUntil("the category's total") { category.findViewById<TextView>(ViewIds.labelTwo).text.toString() == "$40.25" }
        check("spending category", category)
        // Vendor 21, "Corner Grocer", matches the seeded transaction, so the vendor screen also
        // shows $40.25.
        val vendor = open(VendorDetailsActivity::class.java, VendorDetailsActivity.createIntent(context, 21, "Corner Grocer"))
        waitUntil("the vendor's total") { laidOut(vendor).viewsOf(TextView::class.java).any { it.text.toString() == "$40.25" } }
        check("spending vendor", vendor)
        // Category "Groceries", id 6, matches the seeded transaction.
        check("search a category", open(SearchCategoryTransactionsActivity::class.java,
            SearchCategoryTransactionsActivity.createIntent(context, "Groceries", 6)))
        check("search vendors", open(SearchVendorTransactionsActivity::class.java, SearchVendorTransactionsActivity.createIntent(context)))
        val connected = open(ConnectedAccountsActivity::class.java, ConnectedAccountsActivity.createIntent(context))
        // Laid out on each poll so the list attaches its rows.
        waitUntil("the connected accounts") { laidOut(connected).findViewById<RecyclerView>(ViewIds.listScreenList).childCount > 0 }
        check("spending accounts", connected)
        checkRows("spending accounts", connected.findViewById(ViewIds.listScreenList))

        // The money tab's account rows, once the customer has signed in as the app starts.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        // Becomes true once the login call emits.
        var signedIn = false
        // Signs in as the user seeded in `addCustomer`, through the repository by its provider
        // name.
        rootProvided<IdentityRepository>("identityRepositoryProvider").login("noa", "Reef-Walk-36").subscribe { signedIn = true }
        waitUntil("signing in") { signedIn }
        // Opens home straight onto the money tab through the quick action.
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(context, QuickAction.QUICK_ACTION_MONEY)).setup().visible().get()
        // The bank account's row (a super fund's row has no BSB to show in its first subtitle).
        val account = awaitValue("the money tab's bank account") {
            // The safe calls allow for the list not existing yet. `awaitValue` keeps trying until
            // some row shows text equal to "36360001".
            home.findViewById<RecyclerView>(R.id.moneyTabAccounts)?.children
                ?.firstOrNull { row -> row.viewsOf(TextView::class.java).any { it.text.toString() == "36360001" } }
        }
        // Only that one row is walked, and its result is stored directly under "money tab row".
        emptyControls(account).takeIf { it.isNotEmpty() }?.let { empty["money tab row"] = it }

        // Comparing the maps reports every failing screen and row in one message.
        assertEquals(emptyMap<String, List<String>>(), empty)
    }
}
