package notification

import androidx.annotation.StringRes
import deeplink.QuickAction

/**
 * A push message turned into a notification: its texts, the deep link router (with the screen name
 * the message carried, if any) that a tap opens, and the string resource of its channel.
 */
data class NotificationEvent(
    val title: String?,
    val body: String?,
    val deeplinkRouterToUri: Pair<QuickAction, String?>,
    @StringRes val channelId: Int,
)
