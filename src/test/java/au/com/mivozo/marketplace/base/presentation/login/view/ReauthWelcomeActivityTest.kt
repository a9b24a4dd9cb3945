/*
 * Walks from a signed-in home screen to re-authentication. It signs a new customer in and
 * registers the device, runs the splash launch, and builds the home screen. It then opens the
 * profile tab and taps its log-out row, which must start the welcome back screen. That screen is
 * built from the exact intent home started, and its log-in button must start password
 * re-authentication.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserAccountService
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.rootProvided
import testing.waitUntil

/** Logging out from the profile tab soft-logs the session out to the welcome back screen, whose log-in opens re-authentication. */
@RunWith(RobolectricTestRunner::class)
class ReauthWelcomeActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Runs before each test, ahead of any screen being built.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    @Test
    fun loggingOutOpensTheWelcomeBackScreenAndItsLogInReAuthenticates() {
        // The customer is added inside the test, since this class has no @BeforeClass.
        server.authOnboarding.addUser("ava@example.com", "Still-Lake-7", "Ava", "Lund", "ava@example.com", "1988-02-03")
        val identity = rootProvided<IdentityRepository>("identityRepositoryProvider")
        var done = false
        // The flag flips only once both the login and the device registration complete.
        identity.login("ava@example.com", "Still-Lake-7")
            .andThen(rootProvided<UserAccountService>("userAccountServiceProvider").registerUserToDevice())
            .subscribe { done = true }
        waitUntil("signing in", seconds = 10) { done }
        // Runs the splash launch and takes the activity it starts. The returned intent is not used
        // here.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Context>())).setup().get()
        // Item id 2 is the tab this flow treats as the profile tab. Idling lets the tab's content
        // load before the row is clicked.
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 2
        shadowOf(Looper.getMainLooper()).idle()

        // The row_f row is the log-out, which starts the welcome back screen.
        home.findViewById<View>(ViewIds.row_f).performClick()
        val welcomeIntent = shadowOf(home).nextStartedActivity
        assertEquals(ReauthWelcomeActivity::class.java.name, welcomeIntent.component?.className)

        // The welcome screen is built from the intent home produced, so it gets whatever extras
        // home put in.
        val welcome = Robolectric.buildActivity(ReauthWelcomeActivity::class.java, welcomeIntent).setup().get()
        // The secondary button is the log-in, and it opens password re-authentication.
        welcome.findViewById<View>(ViewIds.secondaryButton).performClick()
        assertEquals(ReauthWithPasswordActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
    }
}
