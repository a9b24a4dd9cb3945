/*
 * Opens a life policy's details in two ways. The first goes from the insurance tab: tap the only
 * row, then follow the intent it started. The second opens the screen directly while its load is
 * held back on a test scheduler. In both cases the test polls the window's texts until the policy
 * from the server shows.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertTrue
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
 * A life policy tapped on the insurance tab opens its details screen (LifePolicyDetailsActivity, with the
 * root component's PolicyDetailsPresenter), which shows the policy that the server holds.
 */
@RunWith(RobolectricTestRunner::class)
class LifePolicyDetailsActivityTest {
    /**
     * The server is shared by both tests; each test adds the same life policy before it starts the
     * app.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    /**
     * Collects clickable views depth-first, with a view listed before its children. For a
     * clickable row holding a clickable button this gives [row, button], so first() picks the
     * outermost clickable view.
     */
    private fun View.tappable(): List<View> = listOfNotNull(takeIf { it.hasOnClickListeners() }) +
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).tappable() } else emptyList()

    @Test
    fun aLifePolicyOpensFromTheInsuranceTabWithItsDetails() {
        // The numbers are raw values; 250000.0 is expected on screen as "$250,000.00".
        server.motorInsuranceClaims.addHeldLifePolicy("LIF-3003", "AAMI", "Life Insurance", "Jane Citizen",
            "Death cover", 250000.0, "Monthly", 42.5, "4111222233334444")
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()
        // findViewById may return null before the tab has inflated its list; ?. turns that into a
        // false check so the wait simply goes on.
        waitUntil("the life policy") { home.findViewById<RecyclerView>(R.id.insuranceTabProductsList)?.childCount == 1 }

        // Taps the row's outermost clickable view, which is what a user's tap on the policy
        // reaches.
        home.findViewById<RecyclerView>(R.id.insuranceTabProductsList).getChildAt(0).tappable().first().performClick()
        // The details screen is built from the intent the home screen started, so it gets the
        // policy exactly as the tab passed it.
        val details = Robolectric.buildActivity(LifePolicyDetailsActivity::class.java,
            SplashActivityTest.nextStartedActivity(home)).setup().get()

        // Waits for one field that comes from the server; the texts are read again below because
        // the first read happens inside the wait.
        waitUntil("the policy's details") { "Death cover" in SplashActivityTest.shownTexts(details.window.decorView) }
        val shown = SplashActivityTest.shownTexts(details.window.decorView)
        assertTrue(shown.toString(), "Policy number LIF-3003" in shown && "Jane Citizen" in shown && "$250,000.00" in shown)
    }

    /** Paused while its policy is still loading and then resumed, the screen still shows the policy. */
    @Test
    fun aPolicyStillLoadingWhenTheScreenPausesShowsOnResume() {
        server.motorInsuranceClaims.addHeldLifePolicy("LIF-3003", "AAMI", "Life Insurance", "Jane Citizen",
            "Death cover", 250000.0, "Monthly", 42.5, "4111222233334444")
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        // The load waits on this scheduler, so the pause comes while it is still pending.
        val io = TestScheduler()
        // Schedulers.io() now returns the test scheduler, whose work runs only when
        // triggerActions() is called.
        RxJavaPlugins.setIoSchedulerHandler { io }
        // finally restores the real io scheduler even when the wait fails, so later tests are not
        // left with a frozen scheduler.
        try {
            val screen = Robolectric.buildActivity(LifePolicyDetailsActivity::class.java, LifePolicyDetailsActivity
                .createIntent(ApplicationProvider.getApplicationContext(), "LIF-3003")).setup()
            // The pause and resume both happen before any io work has run, so the load is still
            // pending throughout.
            screen.pause().resume()

            // Each poll releases whatever io work is queued and then checks the window; the
            // 10-second limit bounds the whole wait.
            waitUntil("the policy's details", seconds = 10) {
                io.triggerActions()
                "Death cover" in SplashActivityTest.shownTexts(screen.get().window.decorView)
            }
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
    }
}
