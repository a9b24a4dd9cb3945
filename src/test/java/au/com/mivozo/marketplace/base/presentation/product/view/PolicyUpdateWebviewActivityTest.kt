/*
 * Checks the policy update web view. It fetches a sign-on token from the server, then loads a
 * sign-on URL that carries the token and the target page, and it finishes on the up button. The
 * server is shared across tests, so @Before resets its sign-on switch; otherwise the failure test
 * would leave sign-on down for later tests. When sign-on is down, the activity shows the load
 * error dialog and loads no URL.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import brand.Brand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import java.net.URI

/**
 * The policy-update page signs on through ForgeRock with a token from the server, then
 * opens the policy's page; the toolbar's up button leaves.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyUpdateWebviewActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Compared exactly with the goto parameter, which getQueryParameter returns already decoded.
     */
    private val policyPage = "https://online.carhome.example/policy/update?policy=MOT-1234"

    @Before
    fun signOnServiceUp() = server.homeProductsRewards.setSingleSignOnDown(false)

    /** As ListedDriversActivity opens it. */
    private fun open() = Robolectric.buildActivity(PolicyUpdateWebviewActivity::class.java,
        PolicyUpdateWebviewActivity.newIntent(ApplicationProvider.getApplicationContext(), URI(policyPage),
            "Update your policy", Brand.AAMI)).setup().get()

    @Test
    fun thePageOpensSignedOnAndUpLeaves() {
        val activity = open()
        val webView = activity.findViewById<WebView>(ViewIds.XD)

        // Waits for the first URL the web view loads, which is the sign-on URL and not policyPage
        // itself.
        val loaded = Uri.parse(awaitValue("the sign-on page") { shadowOf(webView).lastLoadedUrl })

        // last() takes the newest token the server issued, so tokens issued to earlier tests on
        // the shared server don't matter.
        assertEquals(server.homeProductsRewards.ssoTokens().last(), loaded.getQueryParameter("id_token_hint"))
        assertEquals(policyPage, loaded.getQueryParameter("goto"))
        assertEquals("Update your policy", activity.supportActionBar!!.title)

        // Up is sent straight to onOptionsItemSelected as android.R.id.home. The looper is then
        // drained before isFinishing is checked.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun whenSignOnFailsALoadErrorShows() {
        server.homeProductsRewards.setSingleSignOnDown(true)
        val activity = open()

        // Only an AlertDialog that is showing counts, so a dismissed dialog left over from earlier
        // does not end the wait.
        val dialog = awaitValue("the load error") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        }
        assertEquals(activity.getString(StringResources.loadErrorMessage),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A null last URL means nothing was ever loaded into the web view.
        assertEquals(null, shadowOf(activity.findViewById<WebView>(ViewIds.XD)).lastLoadedUrl)
    }
}
