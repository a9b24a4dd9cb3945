package app.navigation

import android.content.Context
import android.content.Intent
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.util2.startActivityIfResolvable

/**
 * The navigation that the splash hands a notification-details link to: it opens the notification
 * that the link stored.
 */
class BankingNavigatorImpl : ContextInitializer {

    override fun initialize(context: Context, state: ScreenState) {
        context.startActivityIfResolvable(
            Intent().setClassName(context, NOTIFICATION_DETAILS).putExtra("is_deep_link", true)
        )
    }

    private companion object {
        const val NOTIFICATION_DETAILS =
            "au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationDetailsActivity"
    }
}
