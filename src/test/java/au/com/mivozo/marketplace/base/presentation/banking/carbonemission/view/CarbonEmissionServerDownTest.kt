/*
 * Starts the carbon insights screen while the app points at a stopped server, then waits for the
 * retry button to be shown. The class-level setup and teardown come from the splash screen's
 * server-down test, so both classes reach the stopped server the same way.
 */
package au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view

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

/** Carbon insights with the server down: the screen says there is no connection and offers to try again. */
@RunWith(RobolectricTestRunner::class)
class CarbonEmissionServerDownTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtAStoppedServer() = SplashServerDownTest.pointAtAStoppedServer()

        @AfterClass
        @JvmStatic
        fun clear() = SplashServerDownTest.clear()
    }

    @Test
    fun withTheServerDownTryAgainShows() {
        val activity = Robolectric.buildActivity(CarbonEmissionActivity::class.java,
            CarbonEmissionActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

        // With ?. a view not yet in the layout reads as false, so the wait keeps polling instead
        // of throwing.
        waitUntil("try again") { activity.findViewById<View>(ViewIds.frameRetryButton)?.isShown == true }
    }
}
