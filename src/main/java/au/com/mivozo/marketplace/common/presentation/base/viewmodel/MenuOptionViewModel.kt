/*
 * Holds a menu screen's chat state and navigation as LiveData. onExitHook subscribes
 * chatEnabledFlow to the login-state stream, whose values land in chatAvailable, and copies the
 * async chat flag from configuration. onMenuItemSelected turns a menu item id into a navigation
 * event carrying the injected ChatNavigator. Observers read all three through the getters, never
 * the mutable fields.
 */
package au.com.mivozo.marketplace.common.presentation.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import accessibility.MenuItemIds
import chat.navigation.ChatNavigator
import chat.navigation.SessionRepository
import app.lifecycle.SingleSubscriber

class MenuOptionViewModel(
        private val usecaseRouterComponent: SessionRepository,
        private val configuration: AppConfig,
        private val contextExtensionsRouterComponent: ChatNavigator
) : BaseViewModel() {

    // LiveData backing fields
    private val chatAvailable = MutableLiveData<Boolean>()
    private val asyncChatEnabled = MutableLiveData<Boolean>()
    private val navigationEvents = SingleEventLiveData<NavigationEvent>()
    /**
     * Wraps navigationEvents with asLiveData; getNavigation returns this wrapper instead of the
     * mutable source.
     */
    private val navigation = navigationEvents.asLiveData()

    /**
     * Writes each emitted Boolean straight into chatAvailable; the second callback is empty, so
     * nothing else reacts.
     */
    @ObservedAnnotation
    private val chatEnabledFlow = SingleSubscriber<Boolean>(
            {
                chatAvailable.value = it
            },
            {
                // do nothing
            }
    )

    /**
     * Every case carries the same ChatNavigator instance passed to the constructor.
     */
    sealed class NavigationEvent {
        data class NavigateToChatbot(val contextExtensionsRouterComponent: ChatNavigator) : NavigationEvent()
        data class NavigateToNotifications(val contextExtensionsRouterComponent: ChatNavigator) : NavigationEvent()
        data class NavigateToHelpScreen(val contextExtensionsRouterComponent: ChatNavigator) : NavigationEvent()
    }

    override fun onExitHook() {
        // chatAvailable holds no value until this subscription delivers one, so observers see
        // nothing before the hook runs.
        chatEnabledFlow.subscribe(usecaseRouterComponent.observeLoginState())
        asyncChatEnabled.value = configuration.getAsyncChatFlag()
    }

    /**
     * Any id other than the three menu ids matches no branch and posts no event.
     */
    fun onMenuItemSelected(id: Int) {
        when (id) {
            MenuItemIds.menuChatbot -> {
                navigationEvents.value = NavigationEvent.NavigateToChatbot(contextExtensionsRouterComponent)
            }
            MenuItemIds.menuNotifications -> {
                navigationEvents.value = NavigationEvent.NavigateToNotifications(contextExtensionsRouterComponent)
            }
            MenuItemIds.menuHelp -> {
                navigationEvents.value = NavigationEvent.NavigateToHelpScreen(contextExtensionsRouterComponent)
            }
        }
    }

    fun getChatAvailable(): LiveData<Boolean> = chatAvailable

    fun getAsyncChatEnabled(): LiveData<Boolean> = asyncChatEnabled

    fun getNavigation(): LiveData<NavigationEvent> = navigation
}
