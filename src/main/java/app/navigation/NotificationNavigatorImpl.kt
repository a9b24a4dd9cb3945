package app.navigation

import android.content.Context
import app.account.state.ScreenState
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationDetailsActivity

/**
 * The navigation that the splash and home hand a notification link to: there the link's state
 * (SuccessState) opens the details of the notification the link stored; other states open what
 * BankingNavigatorImpl opens for them.
 */
class NotificationNavigatorImpl : BankingNavigatorImpl() {

    override fun initialize(context: Context, state: ScreenState) {
        if (state is ScreenState.SuccessState) {
            context.startActivity(NotificationDetailsActivity.createDeepLinkIntent(context, true))
            return
        }
        super.initialize(context, state)
    }
}
