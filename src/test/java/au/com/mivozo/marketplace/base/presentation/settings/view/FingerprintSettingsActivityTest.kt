/*
 * Robolectric tests of the fingerprint settings screen against a MarketplaceServer shared by the
 * class, with one account added before any test runs. The first test checks only that the primary
 * button brings up a dialog and that the back button finishes the screen. The second fakes
 * fingerprint hardware with one enrolled finger and signs in and registers the device through
 * root-component objects from rootProvided. It then drives the screen until it finishes and checks
 * the server and the stored login preference. Last, after a soft log-out, it checks that the
 * re-authentication screen reaches home on another recognised finger.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.account.repository.MarketingPreferencesService
import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import app.preference.LoginPreference
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPasswordActivity
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testing.rootProvided
import testing.waitUntil

/**
 * The fingerprint settings: the screen's prompt controller comes from the root component
 * through ActivityViewsInjector; setting up shows the fingerprint prompt, "Not now" leaves. Fingerprint log-in turned on
 * here then logs in.
 */
@RunWith(RobolectricTestRunner::class)
class FingerprintSettingsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        /**
         * The server lives in the companion, so both tests use the same instance and the account
         * that addCustomer adds.
         */
        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("ivy", "Green-Gate-6", "Ivy", "Moss", "ivy@example.com", "1987-09-30")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun settingUpShowsTheFingerprintPromptAndNotNowLeaves() {
        val screen = Robolectric.buildActivity(
            FingerprintSettingsActivity::class.java, FingerprintSettingsActivity.createIntent(context),
        ).setup().get()

        screen.findViewById<Button>(ViewIds.buttonPairPrimaryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertFalse(screen.isFinishing)

        screen.findViewById<Button>(ViewIds.fingerprintSettingsBackButton).performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * A recognised finger registers the device's biometrics with the server and turns fingerprint log-in on; after a
     * soft log-out, re-authentication (the welcome back log-in) logs in again with the finger and reaches home.
     */
    @Test
    fun aRecognisedFingerTurnsFingerprintLogInOnAndLogsInAgain() {
        // These calls make the package manager report the fingerprint feature, and the fingerprint
        // manager report detected hardware with one enrolled fingerprint.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(1)
        val preferences = rootProvided<UserLocalStore>("userLocalStoreProvider")
        preferences.setUsername("ivy")
        // The login chain finishes asynchronously. Its subscriber sets this flag, which waitUntil
        // polls for up to ten seconds.
        var signedIn = false
        val identity = rootProvided<IdentityRepository>("identityRepositoryProvider")
        // With andThen, device registration is subscribed only after the login completes, so the
        // device is registered for a signed-in account.
        identity.login("ivy", "Green-Gate-6")
            .andThen(rootProvided<UserAccountService>("userAccountServiceProvider").registerUserToDevice())
            .subscribe { signedIn = true }
        waitUntil("signing in", seconds = 10) { signedIn }
        // Starting from PASSWORD lets the later assertion show that the screen itself switched the
        // preference to FINGERPRINT.
        preferences.setUserLoginPreference(LoginPreference.PASSWORD)
        val screen = Robolectric.buildActivity(
            FingerprintSettingsActivity::class.java, FingerprintSettingsActivity.createIntent(context),
        ).setup().get()

        // The click starts the fingerprint authentication, and the idle lets it begin. Only then
        // can authenticationSucceeds below answer it.
        screen.findViewById<Button>(ViewIds.buttonPairPrimaryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fingerprints.authenticationSucceeds()

        // Each poll advances the main looper by 200 ms, so the screen's delayed and server-driven
        // steps keep running. The wait ends once the screen is finishing, or fails after 20
        // seconds.
        waitUntil("fingerprint log-in turned on", seconds = 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            screen.isFinishing
        }
        assertEquals(165, shadowOf(screen).resultCode)
        // Checking the server's state shows the biometric registration reached it, not only that
        // the screen closed.
        assertTrue(server.authOnboarding.hasBiometricLogin("ivy"))
        assertEquals(LoginPreference.FINGERPRINT, preferences.getUserLoginPreference())

        var signedOut = false
        identity.softLogout().subscribe { signedOut = true }
        waitUntil("soft log-out", seconds = 10) { signedOut }
        // Runs before the re-authentication screen is built, so the terms version fetched with "1"
        // and saved here is already stored when that screen starts.
        rootProvided<MarketingPreferencesService>("marketingPreferencesServiceProvider").run {
            getTermsAndConditionsLatestVersion("1")
            saveTermsAndConditionsLatestVersion()
        }
        val reauth = Robolectric.buildActivity(ReauthWithPasswordActivity::class.java,
            ReauthWithPasswordActivity.createIntent(context)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // This second success answers the prompt that the re-authentication screen opened during
        // setup and the idle above.
        fingerprints.authenticationSucceeds()
        // awaitValue re-runs the block, idling 200 ms each time, until it yields a started intent
        // or 20 seconds pass.
        val home = awaitValue("home", seconds = 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(reauth).nextStartedActivity
        }
        assertEquals(BottomNavigationActivity::class.java.name, home.component?.className)
    }
}
