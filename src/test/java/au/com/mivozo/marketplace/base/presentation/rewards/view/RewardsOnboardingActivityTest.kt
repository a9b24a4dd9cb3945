/*
 * Opens the rewards FAQ from onboarding and follows it through the loading screen. The loading
 * screen asks the server for a single sign-on token before it starts the details screen.
 * faqFromOnboarding captures the loading intent, so both tests build the loading screen from the
 * same hand-off. The shared server's sign-on switch is reset before each test. The failure test
 * turns sign-on off and expects the load error dialog, with nothing started.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.waitUntil
import testing.ServerRule

/**
 * The rewards onboarding screen opens the rewards FAQ through the loading screen, which
 * signs on to the rewards portal with a single sign-on token from the server (root component's
 * RewardsOnboardingViewModel and SsoLoginPresenter) and then shows the page in RewardDetailsActivity.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsOnboardingActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Resets sign-on before each test, because the server outlives single tests and the failure
     * test switches sign-on off.
     */
    @Before
    fun signOnServiceUp() = server.homeProductsRewards.setSingleSignOnDown(false)

    /** As RewardsFragment opens it, then the FAQ button: the loading screen it starts. */
    private fun faqFromOnboarding(): Intent {
        val onboarding = Robolectric.buildActivity(RewardsOnboardingActivity::class.java,
            RewardsOnboardingActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        // Clicks the secondary action button, the FAQ entry. The looper is then drained so the
        // loading screen's start is queued before it is read.
        onboarding.findViewById<View>(ViewIds.secondary_action_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val loading = shadowOf(onboarding).nextStartedActivity
        assertEquals(RewardLoadingActivity::class.java.name, loading.component!!.className)
        return loading
    }

    @Test
    fun theFaqOpensInTheRewardsPageOnceSignedOn() {
        val loadingIntent = faqFromOnboarding()
        val loading = Robolectric.buildActivity(RewardLoadingActivity::class.java, loadingIntent).setup().get()

        var details: Intent? = null
        // The intent is assigned inside the lambda because nextStartedActivity consumes it, and a
        // second read would return null.
        waitUntil { details = shadowOf(loading).nextStartedActivity; details != null }

        // The message lists the server's requests, showing what was asked for if the wrong screen
        // opens.
        assertEquals("server had ${server.requests()}", RewardDetailsActivity::class.java.name, details!!.component!!.className)
        // The rewards URL must pass unchanged from the loading intent to the details intent.
        assertEquals(loadingIntent.getSerializableExtra("intent_extra_rewards_url"),
            details!!.getSerializableExtra("intent_extra_rewards_url"))
        // Exactly one token must have been issued, so the loading screen signed on only once.
        assertEquals(1, server.homeProductsRewards.ssoTokens().size)
        assertTrue(loading.isFinishing)
    }

    @Test
    fun whenSignOnFailsTheLoadingScreenSaysSoAndOpensNothing() {
        server.homeProductsRewards.setSingleSignOnDown(true)
        val loading = Robolectric.buildActivity(RewardLoadingActivity::class.java, faqFromOnboarding()).setup().get()

        var dialog: AlertDialog? = null
        waitUntil {
            // The dialog must be showing and carry the load error text, so an unrelated earlier
            // dialog cannot end the wait.
            dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text.toString() ==
                    loading.getString(StringResources.loadErrorMessage)
            }
            dialog != null
        }

        assertTrue("server had ${server.requests()}", dialog != null)
        // No details screen may be started when sign-on fails.
        assertNull(shadowOf(loading).nextStartedActivity)
    }
}
