/*
 * Checks the terms update screen opened after login. Accepting records the latest version in the
 * consent service and starts home with a task-clearing flag; declining finishes without starting
 * anything. The consent service is pulled out of the application's generated component by
 * reflection, so the test reads the object that component's provider returns.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.account.repository.MarketingPreferencesService
import app.auth5.AuthPromptType
import app.res.ViewIds
import au.com.mivozo.marketplace.application.MarketplaceApplication
import deeplink.QuickAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import javax.inject.Provider
import testing.ServerRule

/**
 * A signed-in user whose accepted terms are older than the latest accepts the updated terms
 * and conditions (the version is recorded and the home screen opens as a new task); declining keeps
 * the old version and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateTermsAndConditionsActivityTest {
    companion object {
        /**
         * Kept as a class-name string because it is both registered with the package manager and
         * compared with the started intent's component.
         */
        private const val HOME = "au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity"
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /** The app's own consent store from the root component, told that version 3 is the latest. */
    private fun consentWithLatestVersion(latest: String): MarketingPreferencesService {
        val component = ApplicationProvider.getApplicationContext<MarketplaceApplication>().generatedComponent()
        // Reads a private provider field of the generated component; setting isAccessible lets get
        // succeed on it.
        val field = component.javaClass.getDeclaredField("marketingPreferencesServiceProvider").apply { isAccessible = true }
        val service = (field.get(component) as Provider<*>).get() as MarketingPreferencesService
        // The returned value is dropped here. The tests call the same method again with "3" and
        // read acceptedVersion from what it returns.
        service.getTermsAndConditionsLatestVersion(latest)
        return service
    }

    private fun openFromLogin() = Robolectric.buildActivity(
        UpdateTermsAndConditionsActivity::class.java,
        UpdateTermsAndConditionsActivity.createIntent(ApplicationProvider.getApplicationContext(), AuthPromptType.LOGIN),
    ).setup().get()

    @Test
    fun acceptingRecordsTheLatestVersionAndOpensHome() {
        val consent = consentWithLatestVersion("3")
        val app = ApplicationProvider.getApplicationContext<MarketplaceApplication>()
        // Adds the home component to Robolectric's package manager so the intent the screen starts
        // for it resolves.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HOME))
        val activity = openFromLogin()

        activity.findViewById<View>(ViewIds.primary_button).performClick()
        // Runs the work the click posted to the main looper before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("3", consent.getTermsAndConditionsLatestVersion("3").acceptedVersion)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HOME, home.component?.className)
        assertEquals(QuickAction.INITIAL_LOGIN, home.getSerializableExtra("extra_alternate_login_status"))
        // Kotlin's infix and binds tighter than !=, so this reads as (flags and CLEAR_TASK) != 0.
        // It is true only when that bit is set.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun decliningKeepsTheOldVersionAndClosesTheScreen() {
        val consent = consentWithLatestVersion("3")
        val activity = openFromLogin()

        activity.findViewById<View>(ViewIds.secondary_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Declining must leave acceptedVersion at "0" even though "3" is reported as the latest.
        assertEquals("0", consent.getTermsAndConditionsLatestVersion("3").acceptedVersion)
    }
}
