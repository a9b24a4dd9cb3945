/*
 * Robolectric tests of app start-up against a MarketplaceServer shared by the class. launch
 * resolves the launcher activity from the package manager and builds it. nextStartedActivity idles
 * the main looper until that activity starts another screen, and shownTexts collects the visible
 * texts for checks and failure messages. The tests cover four routes: first run to onboarding, the
 * welcome screen once onboarding's finish was clicked, a deep link to the new-password screen with
 * its code, and the maintenance screen while the server reports maintenance.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.login.view.NewPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule

/**
 * The app starts from its manifest's launcher, and the splash routes through SplashPresenter
 * once the server replacement has answered the configuration call.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        /** Runs the main looper until the activity starts another one. */
        fun nextStartedActivity(activity: Activity): Intent {
            // Polls for up to 20 seconds of wall time. Each round idles the main looper, then
            // sleeps 20 ms, so background server replies can arrive. On timeout the error lists
            // the screen's visible texts and the requests the server received.
            val deadline = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                shadowOf(activity).nextStartedActivity?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("${activity.javaClass.simpleName} opened no screen; shows ${shownTexts(activity.window.decorView)}; server had ${server.requests()}")
        }

        /** The texts and buttons that the screen shows, in layout order. */
        fun shownTexts(view: View): List<String> = when {
            // A hidden view hides its whole subtree. A TextView, which includes buttons, gives its
            // text unless blank. A group is walked child by child in index order.
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        @Suppress("UNCHECKED_CAST")
        fun launch(): Activity {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // The launcher intent comes from the manifest, so the test starts whichever activity
            // is declared as launcher instead of naming the splash class.
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
            return Robolectric.buildActivity(activityClass, launcher).setup().get()
        }
    }

    @After
    fun endMaintenance() {
        // Runs after each test, so a test that switched maintenance on doesn't send later launches
        // to the maintenance screen.
        server.setUnderMaintenance(false)
    }

    @Test
    fun firstRunGoesFromTheLauncherToTheGuestFlow() {
        val splash = launch()

        val next = nextStartedActivity(splash)

        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // Shows the routing came after the configuration request reached the server.
        assertTrue(server.requests().contains("GET ${MarketplaceServer.CONFIGURATION_PATH}"))
        val firstScreen = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        val texts = shownTexts(firstScreen.window.decorView)
        println("The first screen shows: $texts")
        assertTrue(texts.contains(firstScreen.getString(StringResources.onboardingInsuranceTitle)))
    }

    @Test
    fun onceOnboardingIsDoneTheSplashOpensTheWelcomeScreen() {
        // The finish click is the only setup, so whatever it stores is what sends the next launch
        // to WelcomeActivity.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(ViewIds.onboardingFinishButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = nextStartedActivity(launch())

        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
    }

    /** A fresh install holds no biometric token; the password reset link still reaches its screen. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun theResetLinkOpensTheNewPasswordScreenWithItsCode() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mivozo-marketplace://resource/notification?notificationId=7Kq2xP"))
        // Resolving the link through the package manager starts whichever activity the manifest
        // registers for it. The notificationId query value must come out as the access-token
        // extra.
        val handler = Class.forName(app.packageManager.resolveActivity(link, 0)!!.activityInfo.name) as Class<Activity>

        val next = nextStartedActivity(Robolectric.buildActivity(handler, link).setup().get())

        assertEquals(NewPasswordActivity::class.java.name, next.component?.className)
        assertEquals("7Kq2xP", next.getStringExtra("intent_extra_access_token"))
    }

    @Test
    fun aRenewalFailureOpensTheMaintenanceScreen() {
        // Set before launch, so the start-up configuration call already sees maintenance.
        server.setUnderMaintenance(true)

        val next = nextStartedActivity(launch())

        assertEquals(AppMaintenanceActivity::class.java.name, next.component?.className)
    }
}
