/*
 * Each test starts a screen on Robolectric against a local marketplace server, clicks one row,
 * link or button, and reads the intent the screen started. It checks that intent's target class
 * and sometimes an extra. home() runs the splash first and then builds the bottom-navigation home
 * screen, and opened() polls until a screen has started its next activity. Screens that load
 * asynchronously are polled with waitUntil or awaitValue before any click. Details screens are
 * built from the intent the previous screen started, so each step follows the app's own chain of
 * intents.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.CashbackRequestActivity
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.LoanManagementManageLoanActivity
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.ManageLoanActivity
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageBankingActivity
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import au.com.mivozo.marketplace.base.presentation.consent.view.OptOutConsentActivity
import au.com.mivozo.marketplace.base.presentation.home.manage.view.ManageInsuranceActivity
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.settings.view.ProfileFragment
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueCategoryListActivity
import au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view.MarketingPreferencesActivity
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationDetailsActivity
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationListActivity
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.NotificationPreferenceUpliftActivity
import au.com.mivozo.marketplace.shared.pelsanor.presentation.view.SwitchToPaperlessActivity
import au.com.mivozo.marketplace.shared.wallpaper.presentation.view.SelectWallpaperActivity
import brand.Brand
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import res.ToolbarIds
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * The links that hand a screen's navigation (ContextInitializer) a state open the screen
 * their caller means: the profile's and a notification's settings links, the
 * insurance tab's paperless notice (55), manage banking's data sharing (72), manage insurance's get
 * a quote (28, 29) and a loan's screens from its transactions (50).
 */
@RunWith(RobolectricTestRunner::class)
class ScreenLinksTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun freshWorkManager() {
        // Each test begins with fresh WorkManager state and the Picasso provider started for the
        // screens' images.
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    private fun home(): BottomNavigationActivity {
        // Runs the splash through to the activity it starts, as a launch would, before the home
        // screen is built directly from its own intent.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        return Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(context)).setup().get()
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns and gives null when there is
     * none. So this polls for the next screen, and each call sees only screens started after the
     * previous call.
     */
    private fun opened(screen: android.app.Activity): Intent = awaitValue("the next screen") {
        shadowOf(screen).nextStartedActivity
    }

    /**
     * Only explicit intents have a component; the !! fails the test for any other.
     */
    private fun assertOpens(expected: Class<*>, intent: Intent) =
        assertEquals(expected.name, intent.component!!.className)

    @Test
    fun theProfileTabsSettingsLinksOpenTheirScreens() {
        val home = home()
        // Item 2 is expected to show ProfileFragment, as the cast below requires. Idling the
        // looper commits that fragment before it is looked up.
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 2
        shadowOf(Looper.getMainLooper()).idle()
        val profile = (home.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as ProfileFragment).requireView()

        profile.findViewById<View>(ViewIds.row_a).performClick()
        val marketing = opened(home)
        assertOpens(MarketingPreferencesActivity::class.java, marketing)
        // Defaults to false, so a missing extra fails the check.
        assertTrue(marketing.getBooleanExtra("navigated_from_settings", false))
        profile.findViewById<View>(ViewIds.row_b).performClick()
        assertOpens(NotificationPreferenceUpliftActivity::class.java, opened(home))
        profile.findViewById<View>(ViewIds.row_c).performClick()
        assertOpens(SelectWallpaperActivity::class.java, opened(home))
    }

    /** The notification's link is routed in the app, as the `wallpaper`, `marketing-preferences` and `notification-preference-settings` links. */
    @Test
    fun aNotificationsSettingsLinksOpenTheirScreens() {
        // Each link is paired with the activity it should open, and list index i stands for both.
        val links = listOf(
            "mivozo-marketplace://wallpaper" to SelectWallpaperActivity::class.java,
            "mivozo-marketplace://marketing-preferences" to MarketingPreferencesActivity::class.java,
            "mivozo-marketplace://notification-preference-settings" to NotificationPreferenceUpliftActivity::class.java,
        )
        // One notification is added per link, with ids L-0 to L-2 and distinct start times. The
        // loop below clicks row i and expects link i's screen, so it relies on the list showing
        // them in this order.
        links.forEachIndexed { i, (link, _) ->
            server.sharedServices.addNotification("L-$i", "Settings $i", "Choose your settings.",
                "2026-12-0${i + 1}T09:00:00.000+1100", "2027-01-01T09:00:00.000+1100", "Open settings", link)
        }
        val inbox = Robolectric.buildActivity(NotificationListActivity::class.java,
            NotificationListActivity.createIntent(context)).setup().get()
        val list = inbox.findViewById<RecyclerView>(ViewIds.notificationList)

        links.forEachIndexed { i, (_, screen) ->
            waitUntil("the notifications listed") {
                // The list is measured and laid out by hand on each poll, so the RecyclerView
                // creates its child views and childCount can reach the number of links.
                list.measure(0, 0)
                list.layout(0, 0, 1080, 4000)
                list.childCount == links.size
            }
            list.getChildAt(i).findViewById<View>(ViewIds.itemLayout).performClick()
            // Built from the intent the inbox started, so the details screen gets whatever the
            // inbox put in it for this notification.
            val details = Robolectric.buildActivity(NotificationDetailsActivity::class.java, opened(inbox)).setup().get()
            val link = details.findViewById<View>(ViewIds.linkActionButton)
            // Waiting for both the visible link and the server's read mark means the details have
            // loaded before the click.
            waitUntil("the notification's link") { link.visibility == View.VISIBLE && server.sharedServices.isNotificationRead("L-$i") }
            link.performClick()
            assertOpens(screen, opened(details))
        }
    }

    /**
     * As the system opens the app for a notification's link: the splash, with the link as its data, for a
     * signed-in user.
     */
    @Test
    fun aNotificationLinkOpensTheNotificationFromTheSplashAndItsLinkTheMarketingPreferences() {
        // The only notification here, whose link leads to the marketing preferences screen.
        server.sharedServices.addNotification("D-1", "Your marketing choices", "Choose what we send you.",
            "2026-12-01T09:00:00.000+1100", "2027-01-01T09:00:00.000+1100", "Choose", "mivozo-marketplace://marketing-preferences")
        // Marks the user as signed in through the app's own identity repository, so the splash
        // handles the launch as it would for a signed-in user.
        rootProvided<IdentityRepository>("identityRepositoryProvider").setUserLoggedInStatus()
        // The notification id travels as the link's query parameter; the splash is expected to
        // turn it into a NotificationDetailsActivity intent.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mivozo-marketplace://notificationdetail?notificationId=D-1"))
            .setPackage(context.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()

        val opened = SplashActivityTest.nextStartedActivity(splash)
        assertOpens(NotificationDetailsActivity::class.java, opened)
        val details = Robolectric.buildActivity(NotificationDetailsActivity::class.java, opened).setup().get()
        val action = details.findViewById<View>(ViewIds.linkActionButton)
        waitUntil("the notification and its link") { action.visibility == View.VISIBLE && server.sharedServices.isNotificationRead("D-1") }
        action.performClick()
        assertOpens(MarketingPreferencesActivity::class.java, opened(details))
    }

    /** A tall screen, for the tab to lay out the notice above the policy. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun theInsuranceTabsPaperlessNoticeOpensTheSwitchToPaperless() {
        // Both records use the policy number MOT-3003, so the held car policy is one that the
        // postal record also names.
        server.sharedServices.addPostalPolicy("P-9", "MOT-3003", "AAMI", "Car")
        server.motorInsuranceClaims.addHeldPolicy("MOT-3003", "AAMI", "Car", "Active", "2020 Mazda 3",
            "2026-01-01", "2027-01-01", true)
        val home = home()
        val products = home.findViewById<RecyclerView>(R.id.insuranceTabProductsList)

        // The safe calls let each poll return null until the list exists and has bound the row.
        // The notice is the parent of the first image with the row's first-image id, and that
        // parent is what gets clicked.
        val notice = awaitValue("the paperless notice") {
            products?.viewsOf(ImageView::class.java)?.firstOrNull { it.id == ViewIds.imageRowFirstImage }?.parent as? View
        }
        notice.performClick()

        assertOpens(SwitchToPaperlessActivity::class.java, opened(home))
    }

    @Test
    fun manageBankingsDataSharingOpensTheOptOutAndManageInsurancesGetAQuoteTheCatalogue() {
        // Built with no extras; its labelSeven view is expected to lead to the opt-out consent
        // screen.
        val banking = Robolectric.buildActivity(ManageBankingActivity::class.java).setup().get()
        banking.findViewById<View>(ViewIds.labelSeven).performClick()
        assertOpens(OptOutConsentActivity::class.java, opened(banking))

        val insurance = Robolectric.buildActivity(ManageInsuranceActivity::class.java,
            ManageInsuranceActivity.createIntent(context)).setup().get()
        insurance.findViewById<View>(ViewIds.manageInsuranceLabelText).performClick()
        val quote = opened(insurance)
        assertOpens(CatalogueCategoryListActivity::class.java, quote)
        // The catalogue gets MIVOZO as its initial brand, passed as a serializable extra.
        assertEquals(Brand.MIVOZO, quote.getSerializableExtra("initial_brand"))
    }

    @Test
    fun aLoansTransactionsOpenItsManagementCashbackAndRedrawScreens() {
        // These four server entries for loan-71 supply everything this test walks through: the
        // manage icon, the cashback offer page and its action, and the cashback banner.
        server.bankingAccountsCards.addAccount("loan-71", "MortgageLoanAccount", "Home loan", null, "-250000.00")
        server.bankingAccountsCards.addCashbackOffer("loan-71", "Cashback on your loan",
            "Refinance with us and get cashback.", "Apply now", "https://example.org/cashback/apply")
        server.bankingAccountsCards.addLoanAction("loan-71", "Request cashback", "Get cashback when you refinance.", "NEXT", "PRIMARY")
        server.bankingAccountsCards.addRedrawLoan("loan-71", "Home loan")
        // visible() makes the activity's window visible, beyond creating and resuming it.
        val transactions = Robolectric.buildActivity(TransactionsActivity::class.java,
            TransactionsActivity.createIntent(context).putExtra("account_number", "loan-71")).setup().visible().get()
        // A non-empty account title is taken as the sign that the loan's data has loaded.
        waitUntil("the loan loaded") { transactions.findViewById<android.widget.TextView>(ViewIds.accountTitleText).text.isNotEmpty() }

        val manageIcon = transactions.findViewById<android.widget.ImageView>(ViewIds.headerIcon)
        // A null drawable would mean the manage icon has nothing to show for this account.
        assertNotNull("a loan that can be managed shows its manage icon", manageIcon.drawable)
        manageIcon.performClick()
        val manage = opened(transactions)
        assertOpens(LoanManagementManageLoanActivity::class.java, manage)
        // The management screen takes the account under the key accountId, unlike the cashback
        // request's account_number below.
        assertEquals("loan-71", manage.getStringExtra("accountId"))

        // The loan's cashback offer opens its cashback page with the loan's filter type, whose request goes on.
        transactions.findViewById<View>(ViewIds.transactionsSummary).findViewById<View>(ViewIds.summaryRow).performClick()
        val offer = opened(transactions)
        assertOpens(ManageLoanActivity::class.java, offer)
        assertEquals("Individual", offer.getStringExtra("filter_type"))
        // Built from the summary row's intent; the page is expected to list two rows, and the
        // action button sits in the second.
        val manageLoan = Robolectric.buildActivity(ManageLoanActivity::class.java, offer).setup().get()
        val rows = manageLoan.findViewById<RecyclerView>(ToolbarIds.list)
        waitUntil("the loan's cashback page") { rows.childCount == 2 }
        rows.getChildAt(1).findViewById<View>(ToolbarIds.manageLoanActionButton).performClick()
        assertOpens(CashbackRequestActivity::class.java, opened(manageLoan))

        // The transactions screen is queried again after the earlier clicks. opened() has already
        // consumed their intents, so the next one read is the banner's.
        val cashbackBanner = transactions.findViewById<View>(ViewIds.insightsActions)
        assertEquals("a loan that can be managed shows its cashback banner", View.VISIBLE, cashbackBanner.visibility)
        cashbackBanner.findViewById<View>(ViewIds.primaryButton).performClick()
        val cashback = opened(transactions)
        assertOpens(CashbackRequestActivity::class.java, cashback)
        assertEquals("loan-71", cashback.getStringExtra("account_number"))
    }
}
