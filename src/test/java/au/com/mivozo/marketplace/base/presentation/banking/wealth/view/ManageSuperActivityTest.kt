/*
 * Opens ManageSuperActivity and checks that its WebView was asked to load the
 * `AppUrl.MANAGE_SUPER` address. It then checks that a back press finishes the screen.
 */
package au.com.mivozo.marketplace.base.presentation.banking.wealth.view

import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.links.AppUrl
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Managing super opens the fund's own site, and back leaves the screen. */
@RunWith(RobolectricTestRunner::class)
class ManageSuperActivityTest {

    /**
     * JUnit makes a new instance for each test, so this initializer gives each test a freshly
     * set-up activity.
     */
    private val activity = Robolectric.buildActivity(
        ManageSuperActivity::class.java, ManageSuperActivity.newIntent(ApplicationProvider.getApplicationContext())
    ).setup().get()

    @Test
    fun theFundsSiteOpensAndBackLeaves() {
        val webView = activity.findViewById<WebView>(ViewIds.XD)
        // The shadow records the requested URL; no page is actually fetched.
        assertEquals(AppUrl.MANAGE_SUPER.url, shadowOf(webView).lastLoadedUrl)

        activity.onBackPressedDispatcher.onBackPressed()
        // Lets the back dispatch and anything it posts run before the finishing check.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
