/*
 * Landing-screen state for chat: the push-notification flag, the session id and whether it is
 * active, and the async chat icon's drawable and accessibility label.
 */
package chatstate

import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import chatresources.ChatDrawables

@StabilityInferred(parameters = 0)
data class ChatLandingState(
    val isPushNotificationEnabled: Boolean = true,
    val sessionId: String = "",
    val isSessionActive: Boolean = false,
    @DrawableRes val asyncChatIcon: Int = ChatDrawables.asyncChatIcon,
    val contentDescriptionLabel: String? = null,
)
