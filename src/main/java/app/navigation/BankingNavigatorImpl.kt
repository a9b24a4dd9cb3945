package app.navigation

import android.content.Context
import android.content.Intent
import app.account.state.ContextInitializer
import app.account.state.ScreenState

/**
 * The navigation that the splash hands a notification-details link to: it opens the notification
 * that the link stored.
 */
class BankingNavigatorImpl : ContextInitializer {

    override fun initialize(context: Context, state: ScreenState) {
        val intent = Intent().setClassName(context, NOTIFICATION_DETAILS).putExtra("is_deep_link", true)
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }

    private companion object {
        const val NOTIFICATION_DETAILS =
            "au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationDetailsActivity"
    }
}
