package au.com.mivozo.marketplace.common.application

import au.com.mivozo.marketplace.base.application.ConfigurationImpl
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import chat.navigation.ChatNavigator
import chat.navigation.SessionRepository
import io.reactivex.rxjava3.core.Completable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Job 15: session inactivity timeout, through SessionExpiryPresenter and SessionViewModel. */
@RunWith(RobolectricTestRunner::class)
class SessionTimeoutTest {

    /** The session as the repository reports it; expiry signals come through the app's SessionExpirySubject. */
    private class Session {
        var loggedIn = false
        var expired = false
        var braraVioAccountId: String? = null
        var softLogouts = 0
        var clears = 0
        val expiry = SessionExpirySubject()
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

    private val calls = mutableListOf<String>()
    private val navigator: ChatNavigator = proxy { _, _ -> null }
    private val display: SessionExpiryPresenter.SessionExpiryView = proxy { name, _ -> calls += name; null }
    private val router: SessionExpiryPresenter.SessionExpiryRouter = proxy { name, _ -> calls += name; null }

    private fun presenter(session: Session, iprFlag: Boolean = false) =
        SessionExpiryPresenter(navigator, session.repository, ConfigurationImpl().apply { setIprFlag(iprFlag) })
            .apply { attach(display, router); onStart(); onResume() }

    @Test
    fun inactivityTimeoutLogsOutSoftlyAndLeavesForHome() {
        val session = Session()
        presenter(session)
        session.expiry.emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)
        assertEquals(1, session.softLogouts)
        assertEquals(listOf("showExpiredMessage", "navigateToHome"), calls)
    }

    @Test
    fun inactivityTimeoutDestinationFollowsItsOrder() {
        fun destination(iprFlag: Boolean, braraVio: String?, loggedIn: Boolean): String {
            calls.clear()
            val session = Session().apply { braraVioAccountId = braraVio; this.loggedIn = loggedIn }
            presenter(session, iprFlag)
            session.expiry.emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)
            return calls.last()
        }
        assertEquals("navigateToLogin", destination(iprFlag = true, braraVio = "123", loggedIn = true))
        assertEquals("navigateToSignIn", destination(iprFlag = false, braraVio = "123", loggedIn = true))
        assertEquals("navigateToBraraVio", destination(iprFlag = false, braraVio = "", loggedIn = true))
        assertEquals("navigateToHome", destination(iprFlag = false, braraVio = null, loggedIn = false))
    }

    @Test
    fun securityAndRefreshErrorsEndTheSessionDifferently() {
        val session = Session()
        presenter(session)
        session.expiry.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        assertEquals(listOf("hideContent", "navigateToSecurityScreen"), calls)
        assertEquals(1 to 0, session.clears to session.softLogouts)
        calls.clear()
        session.expiry.emitSessionExpiry(SessionExpiry.REFRESH_TOKEN_ERROR)
        assertEquals(listOf("hideContent", "navigateToSignIn"), calls)
        assertEquals(1 to 1, session.clears to session.softLogouts)
    }

    @Test
    fun anExpiredSessionIsCaughtOnResumeAndPausedScreensHearNothing() {
        val session = Session().apply { expired = true }
        val presenter = presenter(session)
        assertEquals(listOf("showExpiredMessage", "navigateToHome"), calls)
        calls.clear()
        session.expired = false
        presenter.onPause()
        session.expiry.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        assertEquals(emptyList<String>(), calls)
        presenter.onResume()
        session.expiry.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        assertEquals(listOf("hideContent", "navigateToSecurityScreen"), calls)
    }

    @Test
    fun viewModelPostsIdleThenOneNavigationEvent() {
        val session = Session().apply { loggedIn = true }
        val model = SessionViewModel(navigator, session.repository, ConfigurationImpl())
        val events = mutableListOf<SessionViewModel.SessionEvent>()
        model.state.observeForever { events += it }
        model.startObservingForceLogout()
        session.expiry.emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)
        session.expiry.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        ShadowLooper.idleMainLooper()
        assertEquals(
            listOf(
                SessionViewModel.SessionEvent.Idle,
                SessionViewModel.SessionEvent.NavigateToPinLoginScreenEvent(navigator),
                SessionViewModel.SessionEvent.ShowSessionTerminationToastEvent,
                SessionViewModel.SessionEvent.NavigateToLoginScreenEvent(navigator),
            ),
            events,
        )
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
