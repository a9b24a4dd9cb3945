/*
 * Opens insurance screens one after another under Robolectric, against a server shared by the
 * whole class, and looks for controls that show no word. Before any test runs, the server is
 * seeded with two held policies and one claim. The list screens wait for exactly those counts.
 * Each screen's view tree goes through `testing.emptyControls`, minus the ids its code fills from
 * data. Each non-empty result is stored under the screen's name in `empty`, and one assertion at
 * the end reports every failing screen together. The benefits part depends on order: the
 * onboarding flag and the config flag must be set before the second home screen opens.
 */
package au.com.mivozo.marketplace.base.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.application.MarketplaceApplication
import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.SelectPolicyActivity
import au.com.mivozo.marketplace.base.presentation.home.manage.view.ManageInsuranceActivity
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.home.view.GetAQuoteActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.MoreInfoActivity
import au.com.mivozo.marketplace.base.presentation.product.view.EditProductsActivity
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyMissedPaymentActivity
import au.com.mivozo.marketplace.base.presentation.product.view.SelectProductTypeActivity
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardsOnboardingActivity
import au.com.mivozo.marketplace.base.presentation.services.view.CalnoVoActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.common.application.AppConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import editing.ScreenEditType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import result.ErrorCode
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.emptyControls
import testing.waitUntil
import javax.inject.Provider

/**
 * The insurance screens (home's tabs, policies, products, rewards and benefits, claims,
 * telematics' more info, services) show a word on every control, row, title and message, as the app
 * opens them; the data fields their code fills are left out while they wait for data.
 */
@RunWith(RobolectricTestRunner::class)
class InsuranceScreenWordsTest {
    /**
     * The server lives in the companion, so it is static and shared by every test in the class
     * rather than rebuilt per test.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun holdPoliciesAndAClaim() {
            // The claim's policy picker waits for exactly two rows, so adding or removing a held
            // policy here means changing that count too.
            server.motorInsuranceClaims.addHeldPolicy("MOT222", "AAMI", "Car", "Active", "2019 Toyota Corolla",
                "2026-01-01", "2027-01-01", true)
            server.motorInsuranceClaims.addHeldPolicy("HOM333", "GIO", "Home", "Active", "1 Smith St Sydney NSW 2000",
                "2026-01-01", "2027-01-01", false)
            // The claim list waits for exactly one row, and this is that row.
            server.motorInsuranceClaims.addClaim("CLM-1", "C100200", "open", "AAMI", "Car", "Car",
                "2019 Toyota Corolla", "Assessing damage", 0, true, "2026-11-02T09:30:00+11:00")
        }

        /** The text a circle banner's item gives it, when it gives one. */
        private val bannerTitle = setOf(ViewIds.titleText)
    }

    /**
     * Every intent and the component lookup below use the application context.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * `linkedMapOf` keeps insertion order, so a failure lists screens in the order they were
     * opened. JUnit makes a new instance for each test, so this map starts empty every time.
     */
    private val empty = linkedMapOf<String, List<String>>()

    /**
     * Runs before each test, ahead of any activity being built.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    /**
     * Records a screen only when something lacks a word, so clean screens leave no entry. `filled`
     * holds ids that `emptyControls` is told to pass over. A second check under the same name
     * replaces the first.
     */
    private fun check(name: String, root: View, filled: Set<Int> = emptySet()) {
        root.emptyControls(filled).takeIf { it.isNotEmpty() }?.let { empty[name] = it }
    }

    /**
     * `setup()` drives the activity through create, start, post-create, resume and visible. Idling
     * the main looper then runs whatever those steps posted.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * A RecyclerView only attaches rows once measured and laid out. `measure(0, 0)` passes an
     * unspecified spec, then `layout` gives it a 1080×1920 box. Each poll calls this again, so
     * `childCount` reflects the rows the adapter has by then.
     */
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun theInsuranceScreensShowAWordOnEveryControl() {
        // Opens the claim list and waits for the single seeded claim to appear as a row.
        val claims = open(ClaimListActivity::class.java, ClaimListActivity.createIntent(context))
        waitUntil("the open claim") { claims.list(ViewIds.coordinator_list_recycler_view).childCount == 1 }
        // The banner title and the empty-list message are passed over. With one claim showing, the
        // empty message has no text to give.
        check("claims", claims.window.decorView, bannerTitle + ViewIds.claims_empty_message)

        // A claim the server doesn't know: only its error and the fields its details would fill.
        val claim = open(ClaimDetailsActivity::class.java, ClaimDetailsActivity.createIntent(context, "CLM-UNKNOWN"))
        // `lf` is the view the screen shows once loading the unknown claim fails.
        waitUntil("the claim's load error") { claim.findViewById<View>(ViewIds.lf).isShown }
        // Passes over `v5` and `imageTextLabel`, the fields named in the comment above, plus the
        // banner title.
        check("claim load error", claim.window.decorView, bannerTitle + ViewIds.v5 + ViewIds.imageTextLabel)

        val picker = open(SelectPolicyActivity::class.java, SelectPolicyActivity.createIntent(context))
        // Two rows means both seeded policies have arrived.
        waitUntil("the held policies") { picker.list(ViewIds.listContentItemList).childCount == 2 }
        check("claim's policy", picker.window.decorView, bannerTitle)

        // Opens with no data to wait for, so it is checked as soon as it opens.
        check("get a quote", open(GetAQuoteActivity::class.java, GetAQuoteActivity.createIntent(context)).window.decorView)

        val products = open(EditProductsActivity::class.java,
            EditProductsActivity.newIntent(context, true, ScreenEditType.INSURANCE_ONLY))
        // The product list is done once it shows two rows.
        waitUntil("the products") { products.list(ViewIds.listRecyclerView).childCount == 2 }
        check("edit products", products.window.decorView, bannerTitle)

        check("manage insurance", open(ManageInsuranceActivity::class.java, ManageInsuranceActivity.createIntent(context))
            .window.decorView)
        check("product type", open(SelectProductTypeActivity::class.java, SelectProductTypeActivity.createIntent(context))
            .window.decorView)
        // Opens the missed-payment screen straight into its no-network error state.
        check("missed payment offline", open(PolicyMissedPaymentActivity::class.java,
            PolicyMissedPaymentActivity.createErrorIntent(context, ErrorCode.NO_NETWORK_ERROR)).window.decorView)
        check("rewards onboarding", open(RewardsOnboardingActivity::class.java, RewardsOnboardingActivity.createIntent(context))
            .window.decorView)
        check("services", open(CalnoVoActivity::class.java, CalnoVoActivity.createIntent(context, true)).window.decorView)
        check("more info", open(MoreInfoActivity::class.java, MoreInfoActivity.createIntent(context)).window.decorView)

        // Home's rewards tab, as the bottom navigation opens it.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        // Opened after the splash launch above has run and its next activity has been taken.
        val home = open(BottomNavigationActivity::class.java, BottomNavigationActivity.createIntent(context))
        // `selectedItemId` takes a menu item id, not a position. This selects the item whose id is
        // 1.
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 1
        // Idling lets the tab's fragment transaction finish before the container is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the fragment container is walked. The balance and pending texts are passed over.
        check("rewards tab", home.findViewById(ViewIds.fragmentContainer), setOf(ViewIds.rewardsTabBalanceText,
            ViewIds.rewardsTabPendingText))

        // The new rewards screen's benefits tab, and the eWallet menu sheet it opens.
        RewardsDataStore().onboardedToRewards = true
        // Reaches the app's config through the generated component by reflection. The field name
        // is a string, so renaming the field makes `getDeclaredField` throw
        // `NoSuchFieldException`.
        val component = ApplicationProvider.getApplicationContext<MarketplaceApplication>().generatedComponent()
        // Must run before `benefits` opens, so that the second home screen reads the new rewards
        // flag.
        val config = component.javaClass.getDeclaredField("appConfigProvider").apply { isAccessible = true }
        ((config.get(component) as Provider<*>).get() as AppConfig).newRewardsScreenFlag = true
        // A second home activity. It selects the same menu id 1 as above but, with the flag set,
        // shows the benefits tab.
        val benefits = open(BottomNavigationActivity::class.java, BottomNavigationActivity.createIntent(context))
        benefits.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 1
        // `awaitValue` returns the eWallet view once `findViewById` stops giving null.
        val eWallet = awaitValue("the eWallet") { benefits.findViewById<View>(ViewIds.benefitsListLayout) }
        // The eWallet's balance, savings and load error, which its code fills once it loads.
        check("benefits", benefits.findViewById(ViewIds.fragmentContainer), setOf(ViewIds.benefitsTitleText,
            ViewIds.benefitsSubtitleText, ViewIds.benefitsDescriptionText))
        // Clicking the eWallet opens its menu sheet as a dialog. Idling lets the dialog show.
        eWallet.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Checks the most recent dialog's window. `!!` throws if that dialog has no window.
        check("eWallet menu", ShadowDialog.getLatestDialog().window!!.decorView)

        // Comparing the maps puts every failing screen and its missing controls into one failure
        // message.
        assertEquals(emptyMap<String, List<String>>(), empty)
    }
}
