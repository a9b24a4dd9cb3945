/*
 * Starts the app's splash against a server address that no longer answers, waits for the network
 * error text to appear, and checks that the splash starts no other screen. The companion sets the
 * server property once before the class's tests run and clears it after all of them, so each
 * launch here reads the stopped server's address.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view

import app.res.StringResources
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest.Companion.launch
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest.Companion.shownTexts
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.waitUntil

/** The app's start with the server down: the splash shows the network error and stays. */
@RunWith(RobolectricTestRunner::class)
class SplashServerDownTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtAStoppedServer() {
            // Starting and then shutting down the server leaves a real, well-formed address that
            // nothing serves any more, so the app's request fails at the network rather than with
            // an HTTP error.
            val server = MarketplaceServer()
            server.start()
            System.setProperty("marketplace.server", server.url())
            server.shutdown()
        }

        @AfterClass
        @JvmStatic
        fun clear() {
            System.clearProperty("marketplace.server")
        }
    }

    @Test
    fun withTheServerDownTheNetworkErrorShows() {
        val splash = launch()
        val error = splash.getString(StringResources.splashNetworkError)

        // Polls until the error text is among the texts shown anywhere in the splash's view tree.
        waitUntil("the network error") { error in shownTexts(splash.window.decorView) }
        // No next started activity means the splash stayed put after the error.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
