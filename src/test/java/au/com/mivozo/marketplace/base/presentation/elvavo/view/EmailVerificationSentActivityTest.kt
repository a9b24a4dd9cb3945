/*
 * Drives the "e-mail sent" screen for users held by a local server. A test signs a user in through
 * the app's identity repository, then opens the screen and taps refresh. An unverified user gets
 * nothing started. A verified user gets a dialog whose positive button moves on, either to the
 * home screen or, on a device with an enrolled fingerprint, to the fingerprint offer.
 * `waitForDialog` and `nextStartedActivity` poll, because the check and the navigation finish
 * asynchronously.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.waitUntil

/**
 * A customer who signed in before verifying their e-mail sees the "e-mail sent" screen
 * (as the log-in screen opens it); checking again moves on only once the link was used.
 */
@RunWith(RobolectricTestRunner::class)
class EmailVerificationSentActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
        /**
         * Named as a string, so the test needs no reference to that activity class.
         */
        private const val FINGERPRINT_SETUP = "au.com.mivozo.marketplace.base.presentation.login.view.EnableFingerprintPromptActivity"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // kim starts unverified. ash is never marked false, and the fingerprint test relies on
            // ash passing the check on the first refresh.
            server.authOnboarding.addUser("kim", "Blue-Kettle-4", "Kim", "Lee", "kim@example.com", "1988-02-11")
            server.authOnboarding.setEmailVerified("kim", false)
            server.authOnboarding.addUser("ash", "Green-Ladder-7", "Ash", "Park", "ash@example.com", "1991-06-23")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Gets the identity repository from the Hilt component's private provider field by reflection,
     * then waits up to 10 s for the login's success callback to set `done`.
     */
    private fun signIn(username: String = "kim", password: String = "Blue-Kettle-4") {
        val component = (context as GeneratedComponentManager<*>).generatedComponent()
        val identity = (component.javaClass.getDeclaredField("identityRepositoryProvider")
            .apply { isAccessible = true }.get(component) as Provider<*>).get() as IdentityRepository
        var done = false
        identity.login(username, password).subscribe { done = true }
        waitUntil("signing in", seconds = 10) { done }
    }

    /**
     * Returns null, and so keeps polling, until the latest dialog is a showing AlertDialog with a
     * positive button and the verified title; an earlier or different dialog is skipped.
     */
    private fun waitForDialog(): AlertDialog = awaitValue("the verified dialog", seconds = 10) {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE) != null }
            ?.takeIf { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == context.getString(StringResources.emailVerifiedTitle) }
    }

    /**
     * Idles the main looper on each pass and returns the first intent the screen started, or null
     * once `seconds` have passed.
     */
    private fun nextStartedActivity(activity: Activity, seconds: Int): Intent? {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun checkingAgainMovesOnOnlyOnceTheEmailIsVerified() {
        signIn()
        val screen = Robolectric.buildActivity(
            EmailVerificationSentActivity::class.java,
            EmailVerificationSentActivity.createIntent(context, true),
        ).setup().get()

        screen.findViewById<View>(ViewIds.refresh_button).performClick()
        // While kim is unverified, nothing may start within 3 s of the refresh.
        assertNull(nextStartedActivity(screen, seconds = 3))

        server.authOnboarding.setEmailVerified("kim", true)
        screen.findViewById<View>(ViewIds.refresh_button).performClick()
        val verified = waitForDialog()
        assertEquals(context.getString(StringResources.emailVerifiedTitle), verified.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        verified.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Home, or the fingerprint offer first when the device has no fingerprint log-in yet.
        val next = nextStartedActivity(screen, seconds = 5)?.component?.className
        // Either target passes, since which one opens depends on the device's fingerprint set-up.
        assertTrue("opened $next", next == BottomNavigationActivity::class.java.name || next == FINGERPRINT_SETUP)
    }

    @Test
    fun aDeviceWithAFingerprintIsOfferedFingerprintLogInOnceVerified() {
        // Declares fingerprint hardware with one enrolled fingerprint, so the verified user is
        // offered fingerprint log-in first.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(1)
        signIn("ash", "Green-Ladder-7")
        val screen = Robolectric.buildActivity(
            EmailVerificationSentActivity::class.java,
            EmailVerificationSentActivity.createIntent(context, true),
        ).setup().get()

        screen.findViewById<View>(ViewIds.refresh_button).performClick()
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(FINGERPRINT_SETUP, nextStartedActivity(screen, seconds = 5)?.component?.className)
    }
}
