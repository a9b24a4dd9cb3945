package app.contract

import accessibility.MenuItemIds
import app.lifecycle.SingleSubscriber
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import chat.navigation.ChatNavigator
import chat.navigation.SessionRepository
import resources.R

/**
 * Drives the toolbar menu of a fragment: which menu it shows (async chat or not), the unread
 * badge on the chat item (shown while the user is logged in) and where a menu click goes.
 */
class NotificationsPresenter(
    private val usecaseRouterComponent: SessionRepository,
    private val configuration: AppConfig,
    private val contextExtensionsRouterComponent: ChatNavigator,
) : LifecycleListener {

    interface NotificationDisplay {
        /**
         * @param mode the menu resource to show after the default menu
         */
        fun setChatMode(mode: Int)

        fun showUnreadBadge()

        fun hideUnreadBadge()
    }

    interface NotificationRouter {
        fun navigateToChat(chatNavigator: ChatNavigator)

        fun navigateToSettings(chatNavigator: ChatNavigator)

        fun navigateToInbox(chatNavigator: ChatNavigator)
    }

    private lateinit var display: NotificationDisplay
    private lateinit var router: NotificationRouter

    // Errors leave the badge as it is.
    private val badgeSubscription = SingleSubscriber<Boolean>(::onLoginState) {}

    fun attachViews(display: NotificationDisplay, router: NotificationRouter) {
        this.display = display
        this.router = router
    }

    fun showAsyncChatMode() {
        display.setChatMode(
            if (configuration.asyncChatFlag) R.menu.menu_main_async_chat else R.menu.menu_main
        )
    }

    /**
     * Ids not listed here are ignored.
     */
    fun navigateTo(itemId: Int) {
        when (itemId) {
            MenuItemIds.menuChatbot -> router.navigateToInbox(contextExtensionsRouterComponent)
            MenuItemIds.menuNotifications -> router.navigateToSettings(contextExtensionsRouterComponent)
            MenuItemIds.menuHelp -> router.navigateToChat(contextExtensionsRouterComponent)
        }
    }

    override fun onResume() {
        badgeSubscription.subscribe(usecaseRouterComponent.observeLoginState())
    }

    override fun onPause() {
        badgeSubscription.dispose()
    }

    override fun onStart() {}

    override fun onStop() {
        badgeSubscription.clear()
    }

    private fun onLoginState(isLoggedIn: Boolean) {
        if (isLoggedIn) display.showUnreadBadge() else display.hideUnreadBadge()
    }
}
