/*
 * Drives the response to an ended session: it checks for expiry on resume and listens to the
 * repository's force-logout observable of SessionExpiry values, sending each to a handler that
 * logs out or clears the session, updates the view and navigates. The subscription follows the
 * lifecycle: it is subscribed in onStart, subscribed again if needed in onResume, disposed in
 * onPause and cleared in onStop. attach must run before any lifecycle callback or public method
 * that touches the view or router.
 */
package au.com.mivozo.marketplace.common.application

import accessibility.MenuItemIds
import app.lifecycle.ObservableSubscriber
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import chat.navigation.ChatNavigator
import chat.navigation.SessionRepository

class SessionExpiryPresenter(
    private val contextExtensionsRouterComponent: ChatNavigator,
    private val useCaseRouterComponent: SessionRepository,
    private val configuration: AppConfig,
) : LifecycleListener {

    /**
     * Both lateinit fields are set only by attach, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: SessionExpiryView
    private lateinit var router: SessionExpiryRouter

    /**
     * Each emitted value goes to onSessionExpiryEvent, and errors on the stream are dropped.
     */
    private val expirySubscription =
        ObservableSubscriber(
            onNext = ::onSessionExpiryEvent,
            onError = {
                // No error messaging needed
            }
        )

    interface SessionExpiryView {
        fun showMessage(
            messageResId: Int
        )

        fun showErrorDialog(contextExtensionsRouter: ChatNavigator)

        fun hideContent()

        fun showExpiredMessage()
    }

    interface SessionExpiryRouter {
        fun navigateToLogin(contextExtensionsRouter: ChatNavigator)

        fun navigateToSecurityScreen(contextExtensionsRouter: ChatNavigator)

        fun navigateToBraraVio(contextExtensionsRouter: ChatNavigator)

        fun navigateToPrimaryAction(contextExtensionsRouter: ChatNavigator)

        fun navigateToHome(contextExtensionsRouter: ChatNavigator)

        fun navigateToSecondaryAction(contextExtensionsRouter: ChatNavigator)

        fun navigateToSignIn(contextExtensionsRouter: ChatNavigator)
    }

    fun attach(
        display: SessionExpiryView,
        router: SessionExpiryRouter
    ) {
        this.display = display
        this.router = router
    }

    fun showErrorMessage(
        messageResId: Int
    ) {
        // On first launch a dialog is shown instead, and messageResId is not used.
        if (useCaseRouterComponent.isFirstLaunch()) {
            display.showErrorDialog(contextExtensionsRouterComponent)
        } else {
            display.showMessage(messageResId)
        }
    }

    fun handleNavigationResult(
        resultCode: Int
    ) {
        // Only the two MenuItemIds values navigate, and any other result code does nothing.
        when (resultCode) {
            MenuItemIds.primaryAction -> router.navigateToPrimaryAction(
                contextExtensionsRouterComponent
            )
            MenuItemIds.secondaryAction -> router.navigateToSecondaryAction(
                contextExtensionsRouterComponent
            )
            else -> {
                    // No navigation needed
			}        }
    }

    override fun onResume() {
        // Asks the repository directly on every resume, so an expired session is handled even when
        // no event has been emitted.
        if (useCaseRouterComponent.isUserSessionExpired()) {
            handleInactivityTimeout()
        }
        expirySubscription.subscribeIfNeeded()
    }

    override fun onPause() {
        expirySubscription.dispose()
    }

    override fun onStart() {
        expirySubscription.subscribe(useCaseRouterComponent.getForceLogoutObservable())
    }

    override fun onStop() {
        expirySubscription.clear()
    }

    fun resetSession() {
        // Only notifies the repository, and any SessionExpiry value that follows reaches
        // onSessionExpiryEvent if the subscription is active.
        useCaseRouterComponent.notifyForceLogout()
    }

    private fun onSessionExpiryEvent(
        sessionExpiry: SessionExpiry
    ) {
        when (sessionExpiry) {
            SessionExpiry.INACTIVITY_TIMEOUT -> handleInactivityTimeout()
            SessionExpiry.SECURITY_ERROR -> handleSecurityError()
            SessionExpiry.REFRESH_TOKEN_ERROR -> handleRefreshTokenError()
        }
    }

    private fun handleInactivityTimeout() {
        // Both callbacks are empty, so the soft logout runs without being waited on and its errors
        // are dropped, while the message and navigation follow at once.
        useCaseRouterComponent.softLogout().subscribe({}, {})
        display.showExpiredMessage()

        // The first true branch wins: with iprFlag false, a stored BraraVio account id sends the
        // user to sign-in even when isLoggedIn is also true.
        when {
            configuration.iprFlag -> {
                router.navigateToLogin(contextExtensionsRouterComponent)
            }
            !useCaseRouterComponent.getBraraVioAccountId().isNullOrEmpty() -> {
                router.navigateToSignIn(contextExtensionsRouterComponent)
            }
            useCaseRouterComponent.isLoggedIn() -> {
                router.navigateToBraraVio(contextExtensionsRouterComponent)
            }
            else -> {
                router.navigateToHome(contextExtensionsRouterComponent)
            }
        }
    }

    private fun handleRefreshTokenError() {
        useCaseRouterComponent.softLogout().subscribe({}, {})
        display.hideContent()
        router.navigateToSignIn(contextExtensionsRouterComponent)
    }

    private fun handleSecurityError() {
        // Unlike the other two cases, a security error clears the session instead of doing a soft
        // logout before hiding the content.
        useCaseRouterComponent.clearSession()
        display.hideContent()
        router.navigateToSecurityScreen(contextExtensionsRouterComponent)
    }
}
