/*
 * Checks how SessionExpiryPresenter and SessionViewModel end a session for each SessionExpiry
 * kind. Unit tests build them on java.lang.reflect.Proxy implementations. Session's repository
 * answers from plain fields. The display and router append each method name they receive to
 * `calls`, so the tests can assert both which calls happen and in what order, alongside Session's
 * soft-logout and clear counts. Two end-to-end tests instead sign a user in against the shared
 * MarketplaceServer, open home, and emit an inactivity timeout through the app's own
 * SessionExpirySubject. They then follow the started intents to the welcome or IPR log-in,
 * checking that each is opened as a new, cleared task.
 */
package au.com.mivozo.marketplace.common.application

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.application.ConfigurationImpl
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.ipr.view.IprLoginActivity
import au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity
import au.com.mivozo.marketplace.base.presentation.login.view.UpdateTermsAndConditionsActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import chat.navigation.ChatNavigator
import chat.navigation.SessionRepository
import io.reactivex.rxjava3.core.Completable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided

/**
 * Session inactivity timeout, through SessionExpiryPresenter and SessionViewModel; from home to the welcome,
 * where signing in again reaches home; the same with IPR on, from home to the IPR log-in's welcome.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTimeoutTest {
    /**
     * One server for the whole class; the class rule runs around all the tests, so users added in
     * one test stay for later ones, which is why each end-to-end test uses its own address.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /** The session as the repository reports it; expiry signals come through the app's SessionExpirySubject. */
    private class Session {
        /**
         * The repository proxy reads these fields on every call, so a test can change them after
         * the presenter exists and the next call sees the new value.
         */
        var loggedIn = false
        var expired = false
        var braraVioAccountId: String? = null
        var softLogouts = 0
        var clears = 0
        val expiry = SessionExpirySubject()
        /**
         * Every repository method is answered by its name. softLogout returns a Completable that
         * counts only when something subscribes to it, whereas clearSession counts at once and
         * returns nothing. Any other method answers null.
         */
        val repository: SessionRepository = proxy { name, _ ->
            when (name) {
                "isLoggedIn" -> loggedIn
                "isUserSessionExpired" -> expired
                "getBraraVioAccountId" -> braraVioAccountId
                "getForceLogoutObservable" -> expiry.observeSessionExpiry()
                "softLogout" -> Completable.fromAction { softLogouts++ }
                "clearSession" -> { clears++; null }
                "isFirstLaunch" -> false
                else -> null
            }
        }
    }

    /**
     * Method names from both the display and the router, in the order they were called; because
     * both proxies share this one list, the order across them is kept.
     */
    private val calls = mutableListOf<String>()
    /**
     * Answers null to every call; the tests only pass it through and compare it inside events.
     */
    private val navigator: ChatNavigator = proxy { _, _ -> null }
    private val display: SessionExpiryPresenter.SessionExpiryView = proxy { name, _ -> calls += name; null }
    private val router: SessionExpiryPresenter.SessionExpiryRouter = proxy { name, _ -> calls += name; null }

    /**
     * attach, then onStart, then onResume: the last test shows that the presenter hears expiry
     * signals only while resumed, and that an already expired session is caught at resume.
     */
    private fun presenter(session: Session, iprFlag: Boolean = false) =
        SessionExpiryPresenter(navigator, session.repository, ConfigurationImpl().apply { setIprFlag(iprFlag) })
            .apply { attach(display, router); onStart(); onResume() }

    @Test
    fun inactivityTimeoutLogsOutSoftlyAndLeavesForHome() {
        val session = Session()
        presenter(session)
        // Asserting right after the emit, with no looper run, expects the presenter to react on
        // the emitting thread.
        session.expiry.emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)
        assertEquals(1, session.softLogouts)
        assertEquals(listOf("showExpiredMessage", "navigateToHome"), calls)
    }

    @Test
    fun inactivityTimeoutDestinationFollowsItsOrder() {
        // Runs one inactivity timeout on a fresh session and presenter and returns the router's
        // last call, which is where the customer is sent.
        fun destination(iprFlag: Boolean, braraVio: String?, loggedIn: Boolean): String {
            calls.clear()
            val session = Session().apply { braraVioAccountId = braraVio; this.loggedIn = loggedIn }
            presenter(session, iprFlag)
            session.expiry.emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)
            return calls.last()
        }
        // The IPR flag wins over everything else: with it on, an account id and a signed-in user
        // still give navigateToLogin.
        assertEquals("navigateToLogin", destination(iprFlag = true, braraVio = "123", loggedIn = true))
        // With IPR off, a non-empty id gives sign-in, an empty id gives navigateToBraraVio, and a
        // null id with no signed-in user falls through to home.
        assertEquals("navigateToSignIn", destination(iprFlag = false, braraVio = "123", loggedIn = true))
        assertEquals("navigateToBraraVio", destination(iprFlag = false, braraVio = "", loggedIn = true))
        assertEquals("navigateToHome", destination(iprFlag = false, braraVio = null, loggedIn = false))
    }

    /** A signed-in customer left idle on home with IPR on is sent to the IPR log-in's welcome, in a new task. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun iprInactivityTimeoutOnHomeOpensTheLogInWelcomeInANewTask() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
        // Adds the user to the server, and startedAndSignedIn then signs in with the same e-mail
        // and password.
        server.authOnboarding.addUser("ida@example.com", "Warm-Meadow-5", "Ida", "Hale", "ida@example.com", "1987-03-09")
        testing.startedAndSignedIn("ida@example.com", "Warm-Meadow-5")
        // The flag is turned on in the app's own provided AppConfig after sign-in and before home
        // is built, so home's presenter sees IPR on.
        rootProvided<AppConfig>("appConfigProvider").iprFlag = true
        rootProvided<IprRepository>("iprRepositoryProvider").start()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Context>())).setup().get()
        rootProvided<SessionExpirySubject>("sessionExpirySubjectProvider").emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)

        // nextStartedActivity hands out each started intent once; an intent that is not the IPR
        // log-in makes takeIf give null, so the poll takes it and keeps going.
        val login = awaitValue("the log-in") {
            shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == IprLoginActivity::class.java.name }
        }
        // Masking with the two flags checks only those bits: any other flags on the intent still
        // pass, but a missing CLEAR_TASK fails.
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newTask, login.flags and newTask)
        val welcome = Robolectric.buildActivity(IprLoginActivity::class.java, login).setup().get()
        awaitValue("the welcome") {
            // Looks in every Compose root of the window for a node tagged "changeUserButton",
            // which marks the welcome as shown.
            composeRoots(welcome.window.decorView).firstOrNull { "changeUserButton" in it.semanticsOwner.unmergedRootSemanticsNode.tags() }
        }
    }

    /** A signed-in customer left idle on home with IPR off lands on the welcome, in a new task; signing in from there reaches home. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun inactivityTimeoutOnHomeOpensTheWelcomeFromWhichSigningInAgainReachesHome() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
        server.authOnboarding.addUser("noa@example.com", "Still-Harbour-8", "Noa", "Reyes", "noa@example.com", "1990-06-12")
        testing.startedAndSignedIn("noa@example.com", "Still-Harbour-8")
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Context>())).setup().get()
        rootProvided<SessionExpirySubject>("sessionExpirySubjectProvider").emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)

        val landing = awaitValue("the welcome") {
            shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == WelcomeActivity::class.java.name }
        }
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newTask, landing.flags and newTask)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, landing).setup().get()
        // The welcome's log-in button starts LoginActivity, which is built from that started
        // intent.
        welcome.findViewById<View>(ViewIds.welcomeLoginButton).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        // The first field takes the e-mail and the second the password; the action button then
        // submits them to the server.
        login.findViewById<EditText>(ViewIds.form_first_edit_text).setText("noa@example.com")
        login.findViewById<EditText>(ViewIds.form_second_edit_text).setText("Still-Harbour-8")
        login.findViewById<View>(ViewIds.form_action_button).performClick()
        // Started screens are one list for the whole app, read last first, and the splash that startedAndSignedIn left
        // resumed answered the timeout with a welcome of its own: until the log-in's terms come, that welcome is next.
        val terms = Robolectric.buildActivity(UpdateTermsAndConditionsActivity::class.java, awaitValue("the terms", seconds = 30) {
            shadowOf(login).nextStartedActivity?.takeIf { it.component?.className == UpdateTermsAndConditionsActivity::class.java.name }
        }).setup().get()
        // Accepting the terms is the last step; the next screen that the terms start must be home.
        terms.findViewById<View>(ViewIds.primary_button).performClick()
        assertEquals(BottomNavigationActivity::class.java.name, awaitValue("home") { shadowOf(terms).nextStartedActivity }.component?.className)
    }

    /**
     * Collects every Compose root in the tree, not only the first, so a search can cover each of
     * them.
     */
    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Tags of the node and all its descendants in pre-order, with null for each node that has no
     * tag.
     */
    private fun SemanticsNode.tags(): List<String?> = listOf(config.getOrNull(SemanticsProperties.TestTag)) + children.flatMap { it.tags() }

    @Test
    fun securityAndRefreshErrorsEndTheSessionDifferently() {
        val session = Session()
        presenter(session)
        // A security error hides the content and clears the session without a soft logout.
        session.expiry.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        assertEquals(listOf("hideContent", "navigateToSecurityScreen"), calls)
        // Counts are cumulative over the test: one clear and no soft logout after the first
        // signal, then one of each after the refresh error, which only logs out softly.
        assertEquals(1 to 0, session.clears to session.softLogouts)
        calls.clear()
        session.expiry.emitSessionExpiry(SessionExpiry.REFRESH_TOKEN_ERROR)
        assertEquals(listOf("hideContent", "navigateToSignIn"), calls)
        assertEquals(1 to 1, session.clears to session.softLogouts)
    }

    @Test
    fun anExpiredSessionIsCaughtOnResumeAndPausedScreensHearNothing() {
        // With `expired` true, onResume alone triggers the expired message and the way home,
        // before any signal is sent.
        val session = Session().apply { expired = true }
        val presenter = presenter(session)
        assertEquals(listOf("showExpiredMessage", "navigateToHome"), calls)
        calls.clear()
        // Reset so the next onResume does not report the expiry again and the only calls left come
        // from the signal.
        session.expired = false
        presenter.onPause()
        // Sent while paused, this signal produces no calls; after the resume, the same kind of
        // signal is handled as usual.
        session.expiry.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        assertEquals(emptyList<String>(), calls)
        presenter.onResume()
        session.expiry.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        assertEquals(listOf("hideContent", "navigateToSecurityScreen"), calls)
    }

    @Test
    fun viewModelPostsIdleThenOneNavigationEvent() {
        val session = Session().apply { loggedIn = true }
        // Uses the default configuration, so IPR is off, and the session is signed in.
        val model = SessionViewModel(navigator, session.repository, ConfigurationImpl())
        val events = mutableListOf<SessionViewModel.SessionEvent>()
        // observeForever records every value the state takes; Idle is the first of them, before
        // either signal is sent.
        model.state.observeForever { events += it }
        model.startObservingForceLogout()
        session.expiry.emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)
        session.expiry.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        // The events are posted to the main looper, so they reach the observer only when it runs.
        ShadowLooper.idleMainLooper()
        // The inactivity timeout with a signed-in user gives the PIN log-in event, and the
        // security error gives the toast and then the log-in event.
        assertEquals(
            listOf(
                SessionViewModel.SessionEvent.Idle,
                SessionViewModel.SessionEvent.NavigateToPinLoginScreenEvent(navigator),
                SessionViewModel.SessionEvent.ShowSessionTerminationToastEvent,
                SessionViewModel.SessionEvent.NavigateToLoginScreenEvent(navigator),
            ),
            events,
        )
        // One soft logout comes from the timeout and one clear from the security error.
        assertEquals(1 to 1, session.softLogouts to session.clears)
    }
}

/** An implementation of interface T whose calls go to [answer], by method name. */
private inline fun <reified T> proxy(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
        when (method.name) {
            "equals" -> self === args?.get(0)
            "hashCode" -> System.identityHashCode(self)
            "toString" -> T::class.java.simpleName
            else -> answer(method.name, args)
        }
    } as T
