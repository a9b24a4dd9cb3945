/*
 * Turns session-expiry signals and menu clicks into one-shot events on state for a screen to
 * observe. Expiry values arrive through expiryObserver once startObservingForceLogout attaches it
 * to the repository's force-logout stream. onResume also checks for an expired session itself and
 * resubscribes if needed. Each expiry handler logs out or clears the session through the
 * repository, then posts events that carry the injected navigator.
 */
package au.com.mivozo.marketplace.common.application

import accessibility.MenuItemIds
import androidx.lifecycle.ViewModel
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import app.lifecycle.ObservableSubscriber
import app.livedata.SingleEventLiveData
import chat.navigation.ChatNavigator
import chat.navigation.SessionRepository

class SessionViewModel(
    private val contextExtensionsRouterComponent: ChatNavigator,
    private val usecaseRouterComponent: SessionRepository,
    private val configuration: AppConfig
) : ViewModel() {

    /**
     * Each navigation variant carries the same injected navigator; Idle and the toast event carry
     * nothing, and the menu-item event carries only an id.
     */
    sealed class SessionEvent {
        object Idle : SessionEvent()
        data class NavigateToPinLoginScreenEvent(val contextExtensionsRouterComponent: ChatNavigator) : SessionEvent()
        data object ShowSessionTerminationToastEvent : SessionEvent()
        data class NavigateToLoginWelcomeScreenEvent(val contextExtensionsRouterComponent: ChatNavigator) : SessionEvent()
        data class NavigateToPasswordLoginScreenEvent(val contextExtensionsRouterComponent: ChatNavigator) : SessionEvent()
        data class NavigateToReauthWelcomeScreenEvent(val contextExtensionsRouterComponent: ChatNavigator) : SessionEvent()
        data class NavigateToLoginScreenEvent(val contextExtensionsRouterComponent: ChatNavigator) : SessionEvent()
        data class NavigateToChatbotEvent(val contextExtensionsRouterComponent: ChatNavigator) : SessionEvent()
        data class NavigateToChatHelp(val contextExtensionsRouterComponent: ChatNavigator) : SessionEvent()
        data class OnUserAuthenticatedForMenuItemEvent(val itemId: Int) : SessionEvent()
        data class ShowGuestRestrictionDialogEvent(val contextExtensionsRouterComponent: ChatNavigator) : SessionEvent()
    }

    val state = SingleEventLiveData<SessionEvent>()

    private val expiryObserver = ObservableSubscriber<SessionExpiry>(::onSessionExpiryEvent) {}

    private fun navigateOnInactivityTimeout() {
        // The soft-logout call is subscribed with empty handlers, so success and errors are
        // ignored and navigation goes ahead without waiting.
        usecaseRouterComponent.softLogout().subscribe({}, {})
        state.value = SessionEvent.Idle

        if (configuration.iprFlag) {
            state.value = SessionEvent.NavigateToLoginWelcomeScreenEvent(contextExtensionsRouterComponent)
        } else {
            // A null id and an empty id both count as having no account.
            val isBraraVioSupported = !usecaseRouterComponent.getBraraVioAccountId().isNullOrEmpty()

            // Order matters: an account id wins over logged-in state, so a logged-in user with an
            // id goes to the reauth screen, not the PIN screen.
            state.value = when {
                // a quick balance account is set: go to the reauthentication welcome screen
                isBraraVioSupported -> SessionEvent.NavigateToReauthWelcomeScreenEvent(contextExtensionsRouterComponent)
                usecaseRouterComponent.isLoggedIn() -> SessionEvent.NavigateToPinLoginScreenEvent(contextExtensionsRouterComponent)
                else -> SessionEvent.NavigateToPasswordLoginScreenEvent(contextExtensionsRouterComponent)
            }
        }
    }

    private fun navigateOnSecurityError() {
        // Unlike the other two cases, this one calls clearSession rather than soft logout, and it
        // sends the user to the plain login screen after the toast.
        usecaseRouterComponent.clearSession()
        state.value = SessionEvent.ShowSessionTerminationToastEvent
        state.value = SessionEvent.NavigateToLoginScreenEvent(contextExtensionsRouterComponent)
    }

    private fun navigateOnRefreshTokenError() {
        usecaseRouterComponent.softLogout().subscribe({}, {})
        state.value = SessionEvent.ShowSessionTerminationToastEvent
        state.value = SessionEvent.NavigateToReauthWelcomeScreenEvent(contextExtensionsRouterComponent)
    }

    /**
     * Used as an expression body, so the when must cover every SessionExpiry value and stops
     * compiling if a new one is unhandled.
     */
    private fun onSessionExpiryEvent(expiry: SessionExpiry) = when (expiry) {
        SessionExpiry.INACTIVITY_TIMEOUT -> navigateOnInactivityTimeout()
        SessionExpiry.SECURITY_ERROR -> navigateOnSecurityError()
        SessionExpiry.REFRESH_TOKEN_ERROR -> navigateOnRefreshTokenError()
    }

    fun onResume() {
        // This check runs before subscribing, so an expiry found here navigates directly rather
        // than through the observer.
        if (usecaseRouterComponent.isUserSessionExpired()) navigateOnInactivityTimeout()
        expiryObserver.subscribeIfNeeded()
    }

    /**
     * Any other id posts nothing.
     */
    fun onMenuItemClicked(itemId: Int) {
        if (itemId == MenuItemIds.chatbot) {
            state.value = SessionEvent.NavigateToChatbotEvent(contextExtensionsRouterComponent)
        } else if (itemId == MenuItemIds.chatHelp) {
            state.value = SessionEvent.NavigateToChatHelp(contextExtensionsRouterComponent)
        }
    }

    fun disposeObserver() = expiryObserver.dispose()

    fun startObservingForceLogout() {
        expiryObserver.subscribe(usecaseRouterComponent.getForceLogoutObservable())
    }

    fun clearObserver() {
        expiryObserver.clear()
    }

    /**
     * Calls only clearCache, whereas navigateOnSecurityError calls the repository's clearSession.
     */
    fun clearSession() {
        usecaseRouterComponent.clearCache()
    }

}
