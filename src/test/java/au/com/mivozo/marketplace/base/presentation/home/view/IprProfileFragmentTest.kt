/*
 * Tests home's profile tab with the IPR flag on. The tab is driven through its Compose semantics
 * tree: nodes are found by test tag, label or text, and their accessibility actions are invoked
 * directly. The UI is pumped after each action, and waitFor polls until a condition yields a
 * value. Each test runs the splash screen and sets iprFlag on the root-provided AppConfig, then
 * builds home and selects the profile tab. The built home is kept in a field, so later assertions
 * and @After can reach it.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserLocalStore
import app.auth8.PinLoginChecker
import app.preference.LoginPreference
import app.res.ViewIds
import app.theme.AppTheme
import au.com.mivozo.marketplace.base.presentation.home.ui.IprRoute
import au.com.mivozo.marketplace.base.presentation.home.ui.ProfileNavigation
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.view.IprLoginActivity
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.forgerock.android.auth.FRUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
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
import testing.composeRoot
import testing.nodes
import testing.pump
import testing.rootProvided
import testing.tagged

/**
 * With IPR on, home's profile tab is the IPR profile, and its PIN switch turns PIN log-in off (and on).
 * The profile's developer settings route stores the "what's new" level submitted there.
 * Its "Log out" reaches the log-in welcome, wallpaper drawn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class IprProfileFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Set by profileTab. It stays null in a test that never opens home, and dispose then does
     * nothing.
     */
    private var home: BottomNavigationActivity? = null

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    @After
    fun dispose() {
        // Disposes the composition of every ComposeView in home's window. composeViews finds them
        // by walking the view tree.
        home?.window?.decorView?.let { composeViews(it) }?.forEach { it.disposeComposition() }
    }

    private fun iprProfile(): IprProfileFragment {
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        // The flag is set after the splash screen runs but before home is built, so the home built
        // next is created with IPR on.
        rootProvided<AppConfig>("appConfigProvider").iprFlag = true
        return profileTab()
    }

    private fun profileTab(): IprProfileFragment {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Context>())).setup().get()
        this.home = home
        // Selecting menu item id 2 swaps the container to the profile tab. pump() lets that
        // fragment transaction finish.
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 2
        pump()
        // The cast fails if the tab shown is not the IPR profile.
        return home.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as IprProfileFragment
    }

    @Test
    fun theIprProfileShowsPinLogInOnAndTurnsItOff() {
        val store = rootProvided<UserLocalStore>("userLocalStoreProvider")
        // The PIN preference is stored before the profile opens, so the switch starts in the On
        // state.
        store.setUserLoginPreference(LoginPreference.PIN)
        val profile = iprProfile()
        val root = waitFor { composeRoot(profile.requireView())?.takeIf { tagged(it, "pinSettingsSegment") != null } }
        assertEquals(ToggleableState.On, tagged(root, "pinSettingsSegment")!!.config.getOrNull(SemanticsProperties.ToggleableState))

        // This overload matches the tagged node itself and requires OnClick on that node, unlike
        // the tag overload, which searches inside it.
        act(root, { it.config.getOrNull(SemanticsProperties.TestTag) == "pinSettingsSegment" }, SemanticsActions.OnClick) { it() }
        // takeIf returns null while PIN log-in is still enabled, so waitFor keeps polling until it
        // reads false.
        waitFor { PinLoginChecker(store).isPinLoginEnabled().takeIf { !it } }
        assertFalse(PinLoginChecker(store).isPinLoginEnabled())
    }

    /**
     * Signed in through the IPR log-in on a device with a fingerprint: the PIN switch opens the PIN set-up
     * (typed twice), "Change PIN" asks for that PIN and sets a new one, and the fingerprint switch turns fingerprint
     * log-in on with the finger; the server keeps them, and the next launch signs in with the new PIN.
     */
    @Test
    fun thePinSwitchChangePinAndFingerprintSwitchSetUpWhatTheNextLaunchSignsInWith() {
        server.authOnboarding.addUser("ada@example.com", "Maple-Row-2", "Ada", "Cole", "ada@example.com", "1992-03-08")
        // The biometric shadow now reports that it can authenticate with strong biometrics.
        Shadow.extract<ShadowBiometricManager>(ApplicationProvider.getApplicationContext<Context>().getSystemService(BiometricManager::class.java))
            .run { setCanAuthenticate(true); setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG) }
        // Fills the log-in form, submits it, waits for the "maybe later" prompt and taps it.
        val login = logIn { root ->
            act(root, "usernameTextField", SemanticsActions.SetText) { it(AnnotatedString("ada@example.com")) }
            act(root, "passwordTextField", SemanticsActions.SetText) { it(AnnotatedString("Maple-Row-2")) }
            act(root, "loginButton", SemanticsActions.OnClick) { it() }
            waitFor { tagged(root, "maybeLaterButton") }
            act(root, "maybeLaterButton", SemanticsActions.OnClick) { it() }
        }
        // The log-in is done once it starts its next activity.
        waitFor { shadowOf(login).nextStartedActivity }
        // Its loading indicator spins on: its frames are not to run under home's.
        composeViews(login.window.decorView).forEach(ComposeView::disposeComposition)
        val profile = profileTab()
        val root = waitFor { composeRoot(profile.requireView())?.takeIf { tagged(it, "pinSettingsSegment") != null } }

        act(root, "pinSettingsSegment", SemanticsActions.OnClick) { it() }
        setPin(root, "3691")
        waitFor { tagged(root, "changePin") }
        act(root, "changePin", SemanticsActions.OnClick) { it() }
        "3691".forEach { digit -> waitFor { tagged(root, "entryKey$digit") }; act(root, "entryKey$digit", SemanticsActions.OnClick) { it() } }
        setPin(root, "2580")
        // The server holds the new PIN once the change completes.
        assertEquals("2580", server.authOnboarding.pinOf("ada@example.com"))
        waitFor { tagged(root, "fingerprintSettingsSegment") }
        act(root, "fingerprintSettingsSegment", SemanticsActions.OnClick) { it() }
        // The fingerprint set-up step asks for the finger.
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // takeIf returns null while the server has no biometric login, so waitFor keeps polling.
        waitFor { server.authOnboarding.hasBiometricLogin("ada@example.com").takeIf { it } }

        // Logging out makes the next launch show the PIN pad rather than the form. "2580" then
        // presses entryKey2, entryKey5, entryKey8 and entryKey0.
        FRUser.getCurrentUser()?.logout()
        val next = logIn { pad -> "2580".forEach { digit -> act(pad, "entryKey$digit", SemanticsActions.OnClick) { it() } } }
        // The pad's sign-in starts home.
        assertEquals(BottomNavigationActivity::class.java.name, waitFor { shadowOf(next).nextStartedActivity }.component?.className)
        FRUser.getCurrentUser()?.logout()
        composeViews(next.window.decorView).forEach(ComposeView::disposeComposition)
    }

    /** The PIN set-up step: past its explanation, the new PIN typed twice; waits until the profile shows again. */
    private fun setPin(root: RootForTest, pin: String) {
        // Among the showing dialogs, finds the one whose window holds a composition with a
        // "negativeButton".
        val explanation = waitFor { ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { it.window?.decorView?.let(::composeRoot) }.firstOrNull { tagged(it, "negativeButton") != null } }
        act(explanation, "negativeButton", SemanticsActions.OnClick) { it() }
        (pin + pin).forEach { digit -> waitFor { tagged(root, "entryKey$digit") }; act(root, "entryKey$digit", SemanticsActions.OnClick) { it() } }
        // Polls with the clock advancing until the profile's PIN switch is back.
        waitFor(advanceClock = true) { tagged(root, "pinSettingsSegment") }
    }

    /** Launches the app with IPR on and does [steps] on the IPR log-in it opens (past the first run's introduction). */
    private fun logIn(steps: (RootForTest) -> Unit): IprLoginActivity {
        rootProvided<AppConfig>("appConfigProvider").iprFlag = true
        rootProvided<IprRepository>("iprRepositoryProvider").start()
        val login = Robolectric.buildActivity(IprLoginActivity::class.java,
            SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())).setup().get()
        // The login shows either the first-run introduction (skipMenuItem) or, once a PIN user
        // exists, the entry pad (entryKey2). This waits for either one.
        val root = waitFor { composeRoot(login.window.decorView)?.takeIf { tagged(it, "skipMenuItem") != null || tagged(it, "entryKey2") != null } }
        if (tagged(root, "skipMenuItem") != null) {
            act(root, "skipMenuItem", SemanticsActions.OnClick) { it() }
            waitFor { tagged(root, "loginButton") }
        }
        steps(root)
        return login
    }

    @Test
    fun theDeveloperSettingsRouteStoresTheSubmittedLevel() {
        val store = rootProvided<UserLocalStore>("userLocalStoreProvider")
        val profile = iprProfile()
        // The profile shows its developer settings entry on debug builds only; this opens its route directly.
        val models = ViewModelProvider(profile)
        (profile.requireView() as? ComposeView ?: composeViews(profile.requireView()).first()).setContent {
            AppTheme {
                ProfileNavigation(models[ProfileViewModel::class.java], models[SharedViewModel::class.java],
                    models[SupportInformationViewModel::class.java], startDestination = IprRoute.DevSettingsRoute.route,
                    changeBottomBarVisibility = {}, fragmentNavController = NavController(profile.requireContext()))
            }
        }
        val root = waitFor { composeRoot(profile.requireView())?.takeIf { labelled(it, "What's new level") != null } }

        // The field is matched by the id of the labelled node, so SetText goes to that exact node.
        act(root, { it.id == labelled(root, "What's new level")!!.id }, SemanticsActions.SetText) { it(AnnotatedString("7")) }
        // The last node that both offers OnClick and contains the exact text "SUBMIT".
        act(root, { it.config.getOrNull(SemanticsActions.OnClick) != null && it.has("SUBMIT") }, SemanticsActions.OnClick) { it() }
        // takeIf keeps waitFor polling until the store holds 7.
        assertEquals(7, waitFor { store.lastPromotedFeature?.takeIf { it == 7 } })
    }

    @Test
    fun logOutReachesTheLogInWelcome() {
        val profile = iprProfile()
        val root = waitFor { composeRoot(profile.requireView())?.takeIf { tagged(it, "Log out") != null } }

        act(root, { it.config.getOrNull(SemanticsProperties.TestTag) == "Log out" }, SemanticsActions.OnClick) { it() }
        // Log out starts the login activity from home. Its intent is taken from home's queue.
        val login = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(IprLoginActivity::class.java.name, login.component!!.className)
        val welcome = Robolectric.buildActivity(IprLoginActivity::class.java, login).setup().get()
        waitFor { composeRoot(welcome.window.decorView)?.takeIf { tagged(it, "staticWallpaperImage") != null } }
        composeViews(welcome.window.decorView).forEach { it.disposeComposition() }
    }

    @Test
    fun backOnTheIprProfileOpensTheHomeTab() {
        val profile = iprProfile()
        waitFor { composeRoot(profile.requireView())?.takeIf { tagged(it, "Log out") != null } }

        // Back is sent through the dispatcher, as a back press would be. pump() lets the tab
        // switch finish.
        home!!.onBackPressedDispatcher.onBackPressed()
        pump()
        // Item 0 is the home tab.
        assertEquals(0, home!!.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId)
        assertEquals(InsuranceFragment::class.java, home!!.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)!!.javaClass)
    }

    /**
     * Depth-first walk in child order. It stops at a ComposeView and does not look inside it.
     */
    private fun composeViews(view: View): List<ComposeView> = when (view) {
        is ComposeView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The unmerged tree keeps nodes that merge into their parent, such as text inside a button, as
     * separate nodes the helpers can match.
     */
    private fun all(root: RootForTest) = nodes(root.semanticsOwner.unmergedRootSemanticsNode)

    /**
     * True when any node in this subtree has a text element exactly equal to the given text.
     */
    private fun SemanticsNode.has(text: String) =
        nodes(this).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** The innermost text field showing this label. */
    private fun labelled(root: RootForTest, label: String) =
        all(root).lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.has(label) }

    /** Runs the action that the composable with this test tag (or one inside it) offers. */
    private fun <T : Function<Boolean>> act(
        root: RootForTest, tag: String, key: SemanticsPropertyKey<AccessibilityAction<T>>, run: (T) -> Unit,
    ) {
        // Takes the last node with the tag, then the first node in its subtree that offers the
        // action, so a tag on a wrapper still reaches the clickable child. firstNotNullOf throws
        // if no node offers the action.
        run(nodes(all(root).last { it.config.getOrNull(SemanticsProperties.TestTag) == tag }).firstNotNullOf { it.config.getOrNull(key)?.action })
        pump()
    }

    private fun <T : Function<Boolean>> act(
        root: RootForTest, which: (SemanticsNode) -> Boolean,
        key: SemanticsPropertyKey<AccessibilityAction<T>>, run: (T) -> Unit,
    ) {
        // The matched node itself must offer the action. The !! fails otherwise.
        run(all(root).last(which).config.getOrNull(key)!!.action!!)
        pump()
    }

    /**
     * Passes the server's request log as a lazily built message, so a timeout shows what the
     * server received.
     */
    private fun <T : Any> waitFor(advanceClock: Boolean = false, find: () -> T?): T =
        testing.waitFor(advanceClock, { "server had ${server.requests()}" }, find)
}
