package app.navigation

import android.content.Context
import android.content.Intent
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import app.util2.startActivityIfResolvable
import au.com.mivozo.marketplace.application.MarketplaceApplication
import au.com.mivozo.marketplace.base.presentation.ipr.view.IprLoginActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity
import chat.navigation.ChatNavigator
import java.io.Serializable
import login.navigation.ScreenRoute

/**
 * Opens the app's top-level screens for the screens that only hold a ChatNavigator. The screens
 * are named by class, so a screen that is not in the build yet is simply not opened.
 */
class AppNavigatorImpl : ChatNavigator {

    /** A signed-out customer's landing, in a new task: the IPR log-in's welcome with IPR on, else the welcome. */
    override fun navigateToLanding(context: Context) =
        if ((context.applicationContext as MarketplaceApplication).configuration.iprFlag) navigateToDashboard(context)
        else context.startActivity(
            WelcomeActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )

    override fun navigateToChatbot(context: Context, isPushNotificationEnabled: Boolean) =
        navigateToChatHelp(context, isPushNotificationEnabled, ChatStartDestination.CHAT_LANDING, null)

    override fun navigateToClaims(context: Context) = open(context, CLAIMS)

    override fun navigateToSupport(context: Context) = open(context, SUPPORT)

    override fun navigateToHome(context: Context) =
        open(context, HOME) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }

    /** A screen whose session timed out with IPR on, and the landing with IPR on: the IPR log-in's welcome, in a new task. */
    override fun navigateToDashboard(context: Context) = context.startActivity(
        IprLoginActivity.createIntent(context, ScreenRoute.LoginWelcomeRoute.name)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )

    override fun navigateToLogin(context: Context, isPushNotificationEnabled: Boolean) =
        open(context, LOGIN) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }

    override fun navigateToFaq(context: Context) = open(context, SUPPORT)

    override fun navigateToInbox(context: Context, isPushNotificationEnabled: Boolean) = open(context, INBOX)

    override fun navigateToChatHelp(
        context: Context,
        isPushNotificationEnabled: Boolean,
        startDestination: ChatStartDestination?,
        liveChatDetails: LiveChatDetails?,
    ) = open(context, CHAT_HELP) {
        putExtra("deprecated_chatbot", isPushNotificationEnabled)
        putExtra("start_destination", startDestination)
        putExtra("live_chat_details", liveChatDetails)
    }

    override fun navigateToLiveChat(context: Context, isPushNotificationEnabled: Boolean) =
        navigateToChatHelp(context, isPushNotificationEnabled, ChatStartDestination.CHAT_LANDING, null)

    /** The payload (a policy's details) goes to the chat, which starts from it. */
    override fun <T> navigateWithPayload(data: T, context: Context) = open(context, CHAT_HELP) {
        (data as? Serializable)?.let { putExtra("payload", it) }
    }

    private fun open(context: Context, className: String, extras: Intent.() -> Unit = {}) {
        context.startActivityIfResolvable(Intent().setClassName(context, className).apply(extras))
    }

    private companion object {
        const val HOME = "au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity"
        const val LOGIN = "au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity"
        const val CLAIMS = "au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListActivity"
        const val SUPPORT = "au.com.mivozo.marketplace.base.presentation.support.view.SupportInformationActivity"
        const val INBOX = "au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationListActivity"
        const val CHAT_HELP = "au.com.mivozo.marketplace.shared.chat.presentation.view.ChatHelpActivity"
    }
}
