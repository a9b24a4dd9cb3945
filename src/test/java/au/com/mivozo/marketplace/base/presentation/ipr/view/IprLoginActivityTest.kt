package au.com.mivozo.marketplace.base.presentation.ipr.view

import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.DeviceProvisioningViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SetPasswordViewModel
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.forgerock.android.auth.FRUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.ServerRule
import testing.act
import testing.composeRoot
import testing.nodes
import testing.rootProvided
import testing.tagged

/**
 * With IPR on, the splash opens the IPR log-in at the journey's username and password step (after the
 * first run's introduction); signing in there and leaving quick log-in for later lands on home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class IprLoginActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private var screen: IprLoginActivity? = null

    /**
     * The SDK keeps its user in a static, and the quick log-in step's loading indicator spins on: later tests
     * must neither send this one's token nor run its frames.
     */
    @After
    fun logOutAndDispose() {
        FRUser.getCurrentUser()?.logout()
        (screen?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView)?.disposeComposition()
    }

    @Test
    fun theSplashOpensTheIprLogInAndSigningInThereLandsOnHome() {
        server.authOnboarding.addUser("noa@example.com", "Amber-Field-3", "Noa", "Reyes", "noa@example.com", "1991-07-21")
        val root = openLogIn()
        val screen = screen!!

        act(root, "usernameTextField", SemanticsActions.SetText) { it(AnnotatedString("noa@example.com")) }
        act(root, "passwordTextField", SemanticsActions.SetText) { it(AnnotatedString("Amber-Field-3")) }
        act(root, "loginButton", SemanticsActions.OnClick) { it() }
        waitFor { tagged(root, "maybeLaterButton") }
        act(root, "maybeLaterButton", SemanticsActions.OnClick) { it() }

        val home = waitFor<Intent> { shadowOf(screen).nextStartedActivity }
        assertEquals(BottomNavigationActivity::class.java.name, home.component?.className)
        assertEquals(2, server.authOnboarding.quickLoginChoiceOf("noa@example.com"))
    }

    /**
     * A customer who signed in on this device before and signs in with a PIN there opens the IPR log-in at
     * the PIN pad (the journey checks the device's preferences); the right PIN, signed by the device, lands on home.
     */
    @Test
    fun aPinCustomerSignsInWithTheirPinAndLandsOnHome() {
        val root = openPinPad("mei@example.com", "Salt-Harbour-5", "2580")
        "2580".forEach { digit -> act(root, "entryKey$digit", SemanticsActions.OnClick) { it() } }

        val home = waitFor<Intent> { shadowOf(screen!!).nextStartedActivity }
        assertEquals(BottomNavigationActivity::class.java.name, home.component?.className)
    }

    /** A wrong PIN is answered as the journey's invalid credentials: the PIN pad says so and stays. */
    @Test
    fun aWrongPinIsShownAsAWrongPinOnThePinPad() {
        val root = openPinPad("lea@example.com", "Tide-Lantern-2", "1357")
        "2468".forEach { digit -> act(root, "entryKey$digit", SemanticsActions.OnClick) { it() } }

        waitFor { tagged(root, "pinError") }
        assertNull(shadowOf(screen!!).nextStartedActivity)
    }

    /**
     * Signed in with the password, a customer who chooses PIN access sets a new PIN on the journey's
     * new-PIN step (typed twice); the server keeps it and the customer lands on home.
     */
    @Test
    fun choosingPinAccessSetsTheNewPinAndLandsOnHome() {
        server.authOnboarding.addUser("ren@example.com", "Stone-Bridge-4", "Ren", "Ito", "ren@example.com", "1993-01-17")
        setPinThroughTheJourney("ren@example.com", "Stone-Bridge-4", "1470")
        assertEquals("1470", server.authOnboarding.pinOf("ren@example.com"))
    }

    /**
     * On a device with a fingerprint, a customer who chooses biometrics at the quick log-in step turns
     * fingerprint log-in on with their finger (the server keeps the device's biometric token) and lands on home; the
     * next launch offers the fingerprint log-in, and the finger signs in again.
     */
    @Test
    fun choosingBiometricsTurnsFingerprintLogInOnAndTheFingerSignsInNext() {
        server.authOnboarding.addUser("kai@example.com", "Cedar-Hill-9", "Kai", "Berg", "kai@example.com", "1989-05-14")
        Shadow.extract<ShadowBiometricManager>(ApplicationProvider.getApplicationContext<Context>().getSystemService(BiometricManager::class.java))
            .run { setCanAuthenticate(true); setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG) }
        val root = signIn("kai@example.com", "Cedar-Hill-9")
        waitFor { tagged(root, "enableBiometricsAccessButton") }
        act(root, "enableBiometricsAccessButton", SemanticsActions.OnClick) { it() }
        touchTheSensor()
        assertEquals(BottomNavigationActivity::class.java.name, waitFor<Intent> { shadowOf(screen!!).nextStartedActivity }.component?.className)
        assertTrue(server.authOnboarding.hasBiometricLogin("kai@example.com"))

        logOutAndDispose()
        val login = SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val next = Robolectric.buildActivity(IprLoginActivity::class.java, login).setup().get().also { screen = it }
        touchTheSensor()
        assertEquals(BottomNavigationActivity::class.java.name, waitFor<Intent> { shadowOf(next).nextStartedActivity }.component?.className)
    }

    /** Waits for the fingerprint prompt and touches the sensor with an enrolled finger. */
    private fun touchTheSensor() {
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    }

    /** Opens the IPR log-in and signs in there with the password, up to the quick log-in step. */
    private fun signIn(email: String, password: String): RootForTest {
        val root = openLogIn()
        act(root, "usernameTextField", SemanticsActions.SetText) { it(AnnotatedString(email)) }
        act(root, "passwordTextField", SemanticsActions.SetText) { it(AnnotatedString(password)) }
        act(root, "loginButton", SemanticsActions.OnClick) { it() }
        return root
    }

    /** Signs in with the password on the IPR log-in, chooses PIN access and sets the new PIN; lands on home. */
    private fun setPinThroughTheJourney(email: String, password: String, pin: String) {
        val root = signIn(email, password)
        waitFor { tagged(root, "enablePinAccessButton") }
        act(root, "enablePinAccessButton", SemanticsActions.OnClick) { it() }

        // The new-PIN step opens with its explanation, whose button goes on to typing the PIN.
        val explanation = waitFor { dialogRoots().firstOrNull { tagged(it, "negativeButton") != null } }
        act(explanation, "negativeButton", SemanticsActions.OnClick) { it() }
        waitFor { dialogRoots().none { tagged(it, "negativeButton") != null }.takeIf { it } }
        (pin + pin).forEach { digit -> act(root, "entryKey$digit", SemanticsActions.OnClick) { it() } }

        val home = waitFor<Intent>(advanceClock = true) { shadowOf(screen!!).nextStartedActivity }
        assertEquals(BottomNavigationActivity::class.java.name, home.component?.className)
    }

    /**
     * A customer who set a PIN on this device through the journey signs in again: the IPR log-in opens at the PIN
     * pad (the journey checks the device's preferences).
     */
    private fun openPinPad(email: String, password: String, pin: String): RootForTest {
        server.authOnboarding.addUser(email, password, "Mei", "Tan", email, "1985-10-03")
        setPinThroughTheJourney(email, password, pin)
        logOutAndDispose()

        val login = SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val screen = Robolectric.buildActivity(IprLoginActivity::class.java, login).setup().get().also { this.screen = it }
        return waitFor { composeRoot(screen.window.decorView)?.takeIf { tagged(it, "entryKey2") != null } }
    }

    /** "forgot password" on the log-in screen takes the e-mail, and the server sends its reset link. */
    @Test
    fun forgotPasswordOnTheLogInSendsTheResetLink() {
        server.authOnboarding.addUser("ari@example.com", "Quiet-River-8", "Ari", "Lane", "ari@example.com", "1988-02-11")
        val root = openLogIn()

        act(root, "forgotPasswordButton", SemanticsActions.OnClick) { it() }
        waitFor { tagged(root, "forgotPasswordNext") }
        act(root, "emailTextField", SemanticsActions.SetText) { it(AnnotatedString("ari@example.com")) }
        act(root, "forgotPasswordNext", SemanticsActions.OnClick) { it() }

        waitFor { tagged(root, "emailSentTitleText") }
        assertEquals(1, server.authOnboarding.passwordResetMessagesSentTo("ari@example.com"))
    }

    /**
     * The password reset link e-mailed to a customer, opened in the app, leads from the splash to setting a new
     * password; the customer then logs in with it and lands on home.
     */
    @Test
    fun theEmailedResetLinkSetsTheNewPasswordThatLogsInNext() {
        server.authOnboarding.addUser("ines@example.com", "Dusty-Road-6", "Ines", "Moss", "ines@example.com", "1990-04-09")
        server.authOnboarding.sendPasswordResetCode("ines@example.com")
        rootProvided<AppConfig>("appConfigProvider").iprFlag = true
        rootProvided<IprRepository>("iprRepositoryProvider").start()
        val link = server.authOnboarding.passwordResetLinkSentTo("ines@example.com")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val screen = Robolectric.buildActivity(IprLoginActivity::class.java, SplashActivityTest.nextStartedActivity(splash))
            .setup().get().also { this.screen = it }
        val root = waitFor { composeRoot(screen.window.decorView)?.takeIf { tagged(it, "confirmPasswordInputField") != null } }
        act(root, "passwordInputField", SemanticsActions.SetText) { it(AnnotatedString("Bright-Cove-77")) }
        act(root, "confirmPasswordInputField", SemanticsActions.SetText) { it(AnnotatedString("Bright-Cove-77")) }
        act(root, "loginButton", SemanticsActions.OnClick) { it() }

        // The log-in opens past the first run's introduction.
        waitFor { tagged(root, "skipMenuItem") }
        act(root, "skipMenuItem", SemanticsActions.OnClick) { it() }
        waitFor { tagged(root, "usernameTextField") }
        act(root, "usernameTextField", SemanticsActions.SetText) { it(AnnotatedString("ines@example.com")) }
        act(root, "passwordTextField", SemanticsActions.SetText) { it(AnnotatedString("Bright-Cove-77")) }
        act(root, "loginButton", SemanticsActions.OnClick) { it() }
        waitFor { tagged(root, "maybeLaterButton") }
        act(root, "maybeLaterButton", SemanticsActions.OnClick) { it() }
        assertEquals(BottomNavigationActivity::class.java.name, waitFor<Intent> { shadowOf(screen).nextStartedActivity }.component?.className)
    }

    /** A new password with upper and lower case letters and a digit is shown as meeting the character rule. */
    @Test
    fun aNewPasswordWithUpperLowerAndADigitMeetsTheCharacterRule() {
        openLogIn()
        val passwords = ViewModelProvider(screen!!)[SetPasswordViewModel::class.java]
        passwords.onEvent(SetPasswordViewModel.PasswordEvent.OnPasswordChange("Bright-Cove-77"))
        assertTrue(passwords.passwordsMatchFlow.value)
    }

    /** Device provisioning asked to run with no journey step leaves no loading indicator showing. */
    @Test
    fun provisioningWithNoJourneyStepLeavesNoLoadingShowing() {
        openLogIn()
        val provisioning = ViewModelProvider(screen!!)[DeviceProvisioningViewModel::class.java]
        runBlocking { provisioning.onProvision(null) }
        assertFalse(provisioning.isLoading.value)
    }

    /** Swiping the first run's introduction a quarter of the way shows the next page turned nearly edge-on. */
    @Test
    fun aQuarterSwipeOfTheIntroductionShowsTheNextPageNearlyEdgeOn() {
        val root = openIntroduction()
        act(root, "onboardingViewPager", SemanticsActions.ScrollBy) { it(tagged(root, "onboardingViewPager")!!.size.width / 4f, 0f) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = nodes(root.semanticsOwner.unmergedRootSemanticsNode).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "onboardingTitle" }
            .map { it.layoutInfo.coordinates }.maxBy { it.positionInRoot().x }
        assertTrue(next.findRootCoordinates().localBoundingBoxOf(next, clipBounds = false).width < next.size.width / 2f)
    }

    /** Opens the IPR log-in from the splash, at the first run's introduction. */
    private fun openIntroduction(): RootForTest {
        rootProvided<AppConfig>("appConfigProvider").iprFlag = true
        rootProvided<IprRepository>("iprRepositoryProvider").start()
        val login = SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        assertEquals(IprLoginActivity::class.java.name, login.component?.className)
        val screen = Robolectric.buildActivity(IprLoginActivity::class.java, login).setup().get().also { this.screen = it }
        return waitFor { composeRoot(screen.window.decorView)?.takeIf { tagged(it, "skipMenuItem") != null } }
    }

    /** Opens the IPR log-in from the splash, past the first run's introduction, at its username and password step. */
    private fun openLogIn(): RootForTest {
        val root = openIntroduction()
        act(root, "skipMenuItem", SemanticsActions.OnClick) { it() }
        waitFor { tagged(root, "loginButton") }
        return root
    }

    /** The compose roots of the dialogs showing (the dialogs a screen's composables open). */
    private fun dialogRoots(): List<RootForTest> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView?.let(::composeRoot) }

    private fun <T : Any> waitFor(advanceClock: Boolean = false, find: () -> T?): T =
        testing.waitFor(advanceClock, { "server had ${server.requests()}" }, find)
}
