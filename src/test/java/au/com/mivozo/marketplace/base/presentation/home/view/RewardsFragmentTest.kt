package au.com.mivozo.marketplace.base.presentation.home.view

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.waitUntil

/**
 * Job 60: the home screen's rewards tab (RewardsFragment, with the root component's
 * RewardsViewModel) shows the rewards balance and pending amount the rewards service holds.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    @Test
    fun theRewardsTabShowsTheBalanceTheServerHolds() {
        server.homeProductsRewards.setRewardsAmounts(37.5, 12.0, 50.0, 150.0)
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        RewardsDataStore().onboardedToRewards = true
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()

        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = 1

        waitUntil("the rewards balance") { home.findViewById<TextView>(R.id.rewardsTabBalanceText)?.text?.isNotEmpty() == true }
        assertEquals("$37.50", home.findViewById<TextView>(R.id.rewardsTabBalanceText).text.toString())
        assertEquals("$12.00", home.findViewById<TextView>(R.id.rewardsTabPendingText).text.toString())
    }
}
