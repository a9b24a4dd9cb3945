/*
 * Tests home's rewards tab against a local server. The first test reads the balance from the plain
 * tab. The others go through openNewRewardsScreen, which marks the customer onboarded and sets
 * newRewardsScreenFlag on the AppConfig from the application's generated component before home is
 * built, so the tab opens as the benefits screen with two tabs. When a click starts a screen, its
 * intent is taken from an activity shadow and the screen is built by hand. servedPage follows a
 * web screen to the URL its WebView loaded and fetches that page again from the server, so tests
 * can check its text.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.application.MarketplaceApplication
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardLoadingActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil
import java.net.URL
import javax.inject.Provider

/**
 * The home screen's rewards tab (RewardsFragment, with the root component's
 * RewardsViewModel) shows the rewards balance and pending amount the rewards service holds.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsFragmentTest {
    /**
     * Static, so one server serves every test in the class.
     */
    companion object {
        private val server = MarketplaceServer()

        /**
         * The class rule keeps the server up around all the tests.
         */
        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Runs before each test, ahead of the splash launch and home.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    @Test
    fun theRewardsTabShowsTheBalanceTheServerHolds() {
        // Only the first two amounts are checked: 37.5 must show as "$37.50" for the balance and
        // 12.0 as "$12.00" for pending.
        server.homeProductsRewards.setRewardsAmounts(37.5, 12.0, 50.0, 150.0)
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        // Set before home is built, so the tab finds the customer already onboarded.
        RewardsDataStore().onboardedToRewards = true
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()

        // selectedItemId takes a menu item id, not a position. Id 1 is the rewards item here.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = 1

        // The text fills in once the server replies. The safe calls cover the view not being laid
        // out yet.
        waitUntil("the rewards balance") { home.findViewById<TextView>(R.id.rewardsTabBalanceText)?.text?.isNotEmpty() == true }
        assertEquals("$37.50", home.findViewById<TextView>(R.id.rewardsTabBalanceText).text.toString())
        assertEquals("$12.00", home.findViewById<TextView>(R.id.rewardsTabPendingText).text.toString())
    }

    /**
     * With the new rewards screen configured, the rewards tab is the benefits screen with its two tabs;
     * the Lucky Club tab's button opens the rewards portal's Lucky Club page.
     */
    @Test
    fun theNewRewardsScreenShowsTheBenefitsAndLuckyClubTabs() {
        // Serves this HTML under the luckyclub key. The last assertion looks for "Lucky Club draw"
        // in it.
        server.homeProductsRewards.setRewardsPage("luckyclub", "<h1>This month's Lucky Club draw</h1>")
        val home = openNewRewardsScreen()

        // texts() reads every TextView in the window, so this waits until both tab labels are
        // drawn.
        waitUntil("the benefits tabs") { home.texts().containsAll(listOf("Benefits", "Lucky Club")) }
        // Compares classes exactly, so a subclass of BenefitsFragment would fail.
        assertEquals(BenefitsFragment::class.java, home.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass)

        // Takes the first TabLayout with exactly two tabs. Tab index 1 is Lucky Club.
        home.window.decorView.viewsOf(TabLayout::class.java).first { it.tabCount == 2 }.getTabAt(1)!!.select()
        // The button only exists once Lucky Club's content has loaded, hence awaitValue.
        awaitValue("Lucky Club's button") { home.findViewById<View>(R.id.bannerButton) }.performClick()
        // The button first starts the rewards sign-on screen. That screen, once built, starts the
        // web screen for the page.
        val signOn = Robolectric.buildActivity(RewardLoadingActivity::class.java,
            awaitValue("the rewards sign-on") { shadowOf(home).nextStartedActivity }).setup().get()
        assertTrue(servedPage(awaitValue("the Lucky Club page") { shadowOf(signOn).nextStartedActivity })
            .contains("Lucky Club draw"))
    }

    /** The Lucky Club tab's eWallet, reloaded, lists the purchased items that the server holds; an item opens its voucher. */
    @Test
    fun theLuckyClubTabListsTheEwalletsPurchasedItems() {
        // Seeds the eWallet amounts and one purchased item whose texts the test looks for.
        server.homeProductsRewards.setEwalletAmounts("45.00", "5.00")
        server.homeProductsRewards.addEpurchase("ready", "Gift card", "Hardware House", "2027-06-30", false)
        val home = openNewRewardsScreen()

        // Clicking the eWallet section reloads it from the server.
        awaitValue("the eWallet section") { home.findViewById<View>(ViewIds.benefitsActionLayout) }.performClick()
        waitUntil("the purchased item") { home.texts().containsAll(listOf("Gift card", "Hardware House")) }
        // With one purchased item, the first purchasedItemContainer is that item.
        home.findViewById<View>(R.id.purchasedItemContainer).performClick()
        // The voucher the item opens is fetched from the server and must name the gift card.
        assertTrue(servedPage(shadowOf(home).nextStartedActivity).contains("Gift card"))
    }

    /** The offers service's rewards for the rewards overview show in the benefits screen's carousel. */
    @Test
    fun theBenefitsScreenShowsTheTargetedRewardsTheOffersServiceHolds() {
        // A JSON array holding one reward built by reward().
        server.target.setLocationContent(AnalyticsTarget.REWARDS_OVERVIEW.rewardsTag, "[${reward("Double points weekend")}]")
        val home = openNewRewardsScreen()

        // Waits for the two-tab layout, since the tabs exist only once the benefits screen is up.
        val tabs = awaitValue("the benefits tabs") { home.window.decorView.viewsOf(TabLayout::class.java).firstOrNull { it.tabCount == 2 } }
        // Moving to Lucky Club and back re-selects the benefits tab. The test counts on that to
        // load the targeted rewards seeded above.
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(0)!!.select()

        waitUntil("the targeted reward") { home.texts().contains("Double points weekend") }
    }

    /** A targeted reward that the offers service drops leaves the carousel when the benefits tab is opened again after its minute in the cache. */
    @Test
    fun aTargetedRewardTheOffersServiceDropsLeavesTheCarousel() {
        // Two rewards, so the carousel's count can drop from 2 to 1 later.
        server.target.setLocationContent(AnalyticsTarget.REWARDS_OVERVIEW.rewardsTag, "[${reward("Double points weekend")}, ${reward("Free car wash")}]")
        val home = openNewRewardsScreen()
        val tabs = awaitValue("the benefits tabs") { home.window.decorView.viewsOf(TabLayout::class.java).firstOrNull { it.tabCount == 2 } }
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(0)!!.select()
        waitUntil("both targeted rewards") { home.texts().containsAll(listOf("Double points weekend", "Free car wash")) }

        // The server now serves only the first reward. The carousel keeps showing both until it
        // reloads.
        server.target.setLocationContent(AnalyticsTarget.REWARDS_OVERVIEW.rewardsTag, "[${reward("Double points weekend")}]")
        tabs.getTabAt(1)!!.select()
        // Real wall-clock time, 61 s, past the minute the test's description gives the cache, so
        // this test takes over a minute.
        Thread.sleep(61_000)
        tabs.getTabAt(0)!!.select()
        // RewardCarouselPage views sit inside the carousel's RecyclerView, so the first page's
        // parent is the carousel.
        val carousel = home.window.decorView.viewsOf(RewardCarouselPage::class.java).first().parent as RecyclerView
        // Waits for the item count to go from 2 to 1 after the reload.
        waitUntil("the reloaded carousel") { carousel.adapter!!.itemCount == 1 }

        // Maps each title to whether any text view shows it: the kept reward gives true and the
        // dropped one false.
        assertEquals(listOf(true, false), listOf("Double points weekend", "Free car wash").map { it in home.texts() })
    }

    /** A targeted reward as the offers service serves it. */
    private fun reward(title: String) = """{"title": "$title", "description": "On fuel", "action": {"label": "See more",
        "url": "${server.url()}rewards/double"}, "backgroundImageUrls": [{"width": 300, "url": "${server.url()}images/double.png"}]}"""

    /**
     * Shared set-up for the new-screen tests. Everything must run before home is built, because
     * the tab is chosen when it is created.
     */
    private fun openNewRewardsScreen(): BottomNavigationActivity {
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        RewardsDataStore().onboardedToRewards = true
        // The flag is reached by reflection through the component's private appConfigProvider
        // field and set on the AppConfig that provider returns.
        val component = ApplicationProvider.getApplicationContext<MarketplaceApplication>().generatedComponent()
        val field = component.javaClass.getDeclaredField("appConfigProvider").apply { isAccessible = true }
        ((field.get(component) as Provider<*>).get() as AppConfig).newRewardsScreenFlag = true
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()
        // Item id 1 opens the rewards tab, which with the flag set is the benefits screen.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = 1
        return home
    }

    /** The page that the web screen [opened] loads, as the server serves it. */
    private fun servedPage(opened: Intent): String {
        // Class.forName gives Class<*>, so the cast to Class<Activity> is unchecked.
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
        // Waits until the first WebView in the screen has a last loaded URL, then fetches that URL
        // itself. It returns the body the server serves there.
        return URL(awaitValue("the page") { shadowOf(screen.window.decorView.viewsOf(WebView::class.java).first()).lastLoadedUrl }).readText()
    }

    /**
     * Every TextView in home's window, fragments' views included, in tree order.
     */
    private fun BottomNavigationActivity.texts() = window.decorView.viewsOf(TextView::class.java).map { it.text.toString() }
}
