/*
 * Tests the claims tab (ClaimsFragment). One open claim is seeded on the server for the class.
 * Each test runs the splash screen, builds home, and adds a new ClaimsFragment over home's content
 * view. It then polls until the claim's row is laid out, checks the row's subtitle and the visible
 * make-claim button, and checks that the button starts SelectPolicyActivity.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.claim.view.SelectPolicyActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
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
import testing.waitUntil

/**
 * The home screen's claims tab (ClaimsFragment) hosts the open/closed claims tabs, lists the
 * customer's open claim from the server, shows the make claim button and starts the policy picker.
 */
@RunWith(RobolectricTestRunner::class)
class ClaimsFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun haveAClaim() {
            // Class rules wrap @BeforeClass methods, so the server is already running when this
            // claim is added. The claim stays for the whole class.
            server.motorInsuranceClaims.addClaim("CLM-7", "C700100", "open", "AAMI", "Car", "Car",
                "2021 Mazda 3", "Repairs booked", 0, true, "2026-10-02T09:30:00+10:00")
        }
    }

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    @Test
    fun theClaimsTabListsTheOpenClaimAndItsButtonStartsTheClaimFromThePolicyPicker() {
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()
        val claims = ClaimsFragment()
        // commitNow runs the transaction at once, so the fragment's view can exist by the first
        // poll.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, claims).commitNow()

        lateinit var list: RecyclerView
        waitUntil("the open claim (server had ${server.requests()})") {
            // Returning false keeps waitUntil polling while the fragment has no view yet.
            list = claims.view?.findViewById(ViewIds.coordinator_list_recycler_view) ?: return@waitUntil false
            // A RecyclerView creates its child rows only during layout. Each poll therefore
            // measures it and lays it out at 1080x1920 before counting rows.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.childCount == 1
        }
        assertEquals("Repairs booked", list.getChildAt(0).findViewById<TextView>(ViewIds.circleBannerSubtitle).text.toString())
        val fab = claims.requireView().findViewById<View>(ViewIds.fab)
        assertEquals(View.VISIBLE, fab.visibility)

        // Drains intents that earlier steps started, so the final assertion reads only the intent
        // the button started.
        while (shadowOf(home).nextStartedActivity != null) Unit
        fab.performClick()
        // Idling runs the click's posted work, so its started activity is queued before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SelectPolicyActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
