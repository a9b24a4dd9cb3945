package au.com.mivozo.marketplace.base.presentation.home.view

import android.content.Context
import android.os.Looper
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
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import server.MarketplaceServer
import testing.ServerRule
import testing.rootProvided

/**
 * Job 73: with IPR on, home's profile tab is the IPR profile, and its PIN switch turns PIN log-in off.
 * Job 78: the profile's developer settings route stores the "what's new" level submitted there.
 * Jobs 14, 73: its "Log out" reaches the log-in welcome, wallpaper drawn (issue 41).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class IprProfileFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private var home: BottomNavigationActivity? = null

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    @After
    fun dispose() {
        home?.window?.decorView?.let { composeViews(it) }?.forEach { it.disposeComposition() }
    }

    private fun iprProfile(): IprProfileFragment {
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        rootProvided<AppConfig>("appConfigProvider").iprFlag = true
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Context>())).setup().get()
        this.home = home
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 2
        pump()
        return home.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as IprProfileFragment
    }

    @Test
    fun theIprProfileShowsPinLogInOnAndTurnsItOff() {
        val store = rootProvided<UserLocalStore>("userLocalStoreProvider")
        store.setUserLoginPreference(LoginPreference.PIN)
        val profile = iprProfile()
        val root = waitFor { composeRoot(profile.requireView())?.takeIf { tagged(it, "pinSettingsSegment") != null } }
        assertEquals(ToggleableState.On, tagged(root, "pinSettingsSegment")!!.config.getOrNull(SemanticsProperties.ToggleableState))

        act(root, { it.config.getOrNull(SemanticsProperties.TestTag) == "pinSettingsSegment" }, SemanticsActions.OnClick) { it() }
        waitFor { PinLoginChecker(store).isPinLoginEnabled().takeIf { !it } }
        assertFalse(PinLoginChecker(store).isPinLoginEnabled())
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

        act(root, { it.id == labelled(root, "What's new level")!!.id }, SemanticsActions.SetText) { it(AnnotatedString("7")) }
        act(root, { it.config.getOrNull(SemanticsActions.OnClick) != null && it.has("SUBMIT") }, SemanticsActions.OnClick) { it() }
        assertEquals(7, waitFor { store.lastPromotedFeature?.takeIf { it == 7 } })
    }

    @Test
    fun logOutReachesTheLogInWelcome() {
        val profile = iprProfile()
        val root = waitFor { composeRoot(profile.requireView())?.takeIf { tagged(it, "Log out") != null } }

        act(root, { it.config.getOrNull(SemanticsProperties.TestTag) == "Log out" }, SemanticsActions.OnClick) { it() }
        val login = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(IprLoginActivity::class.java.name, login.component!!.className)
        val welcome = Robolectric.buildActivity(IprLoginActivity::class.java, login).setup().get()
        waitFor { composeRoot(welcome.window.decorView)?.takeIf { tagged(it, "staticWallpaperImage") != null } }
        composeViews(welcome.window.decorView).forEach { it.disposeComposition() }
    }

    private fun composeViews(view: View): List<ComposeView> = when (view) {
        is ComposeView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun all(root: RootForTest) = nodes(root.semanticsOwner.unmergedRootSemanticsNode)

    private fun tagged(root: RootForTest, tag: String) =
        all(root).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun SemanticsNode.has(text: String) =
        nodes(this).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** The innermost text field showing this label. */
    private fun labelled(root: RootForTest, label: String) =
        all(root).lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.has(label) }

    private fun <T : Function<Boolean>> act(
        root: RootForTest, which: (SemanticsNode) -> Boolean,
        key: SemanticsPropertyKey<AccessibilityAction<T>>, run: (T) -> Unit,
    ) {
        run(all(root).last(which).config.getOrNull(key)!!.action!!)
        pump()
    }

    /** Runs the main looper's due tasks, a bounded number. */
    private fun pump() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(500) { if (!looper.isIdle) looper.runOneTask() }
    }

    private fun <T : Any> waitFor(find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            pump()
            find()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Nothing came within 20 s; server had ${server.requests()}")
    }
}
