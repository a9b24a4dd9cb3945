/*
 * Opens the chatbot's web view activity with a link and a title, as the chat does for a navigation
 * event. It waits for the shadow WebView to record a load, then checks the loaded URL, the cookie
 * set for the link's host, and the toolbar title. Finally it checks that the up button finishes
 * the activity.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view

import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import java.net.URI

/**
 * A chatbot answer's authenticated link opens in the chatbot's web page, signed on with a
 * token from the server, under the link's title; the toolbar's up button leaves.
 */
@RunWith(RobolectricTestRunner::class)
class ChatbotWebViewActivityTest {
    /**
     * The class rule runs the server around every test in the class. The server also issues the
     * sign-on tokens checked below.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Only the host of this link is used for the cookie lookup.
     */
    private val link = "https://secure.carhome.example/claims/track?claim=CLM-77"

    @Test
    fun anAnswersLinkOpensSignedOnAndUpLeaves() {
        // As ChatHelpActivity opens it for a NavigateToWebview event.
        val activity = Robolectric.buildActivity(ChatbotWebViewActivity::class.java,
            ChatbotWebViewActivity.createIntent(ApplicationProvider.getApplicationContext(), URI(link),
                "Track your claim")).setup().get()
        val webView = activity.findViewById<WebView>(ViewIds.XD)

        // lastLoadedUrl stays null until the page calls loadUrl, so awaitValue keeps polling until
        // then.
        val loaded = awaitValue("the answer's page") { shadowOf(webView).lastLoadedUrl }

        assertEquals(link, loaded)
        // The cookie must hold the newest token the server issued, because last() is the token
        // handed out for this page load.
        assertTrue(CookieManager.getInstance().getCookie(URI(link).host)
            .contains("OAM_ID=" + server.homeProductsRewards.ssoTokens().last()))
        assertEquals("Track your claim", activity.supportActionBar!!.title)
        // A menu item with android.R.id.home stands for the up button. Idling the main looper lets
        // any posted finish run before isFinishing is checked.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
