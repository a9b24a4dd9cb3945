/*
 * Checks that the claims list reports a load failure when the app points at a server that is not
 * running. The class fixtures reuse the splash test's set-up and tear-down, so the stopped-server
 * address is in place before any activity is built and is cleared after the class. The test builds
 * the list screen and polls until its error view turns visible.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashServerDownTest
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.waitUntil

/** The claims list with the server down: the list shows that the claims could not be loaded. */
@RunWith(RobolectricTestRunner::class)
class ClaimListServerDownTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtAStoppedServer() = SplashServerDownTest.pointAtAStoppedServer()

        @AfterClass
        @JvmStatic
        fun clear() = SplashServerDownTest.clear()
    }

    @Test
    fun withTheServerDownTheClaimsErrorShows() {
        val claimList = Robolectric.buildActivity(ClaimListActivity::class.java,
            ClaimListActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

        // Loading is asynchronous, so the view is polled rather than checked once; a view not yet
        // found counts as not shown through the safe call.
        waitUntil("the claims error") {
            claimList.findViewById<View>(ViewIds.claims_error_view)?.visibility == View.VISIBLE
        }
    }
}
