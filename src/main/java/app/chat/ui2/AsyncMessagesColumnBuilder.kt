/*
 * Adds one lazy-list row per message; each row enters through AnimatedVisibility with the
 * transition ChatComponents chooses for that message, then renders it with the shared onAction
 * callback.
 */
package app.chat.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppSpacing
import chat.MessageItem

/**
 * Builds async message bubbles in a LazyColumn.
 */
private class AsyncMessagesColumnBuilder(
    private val messages: List<MessageItem>,
    private val onAction: () -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        p1.items(messages.size) { index ->
            val message = messages[index]
            // Starting from isEnabled means an already-enabled message shows at once instead of
            // animating in.
            val animationState = remember { MutableTransitionState(message.isEnabled).apply { targetState = true } }
            AnimatedVisibility(visibleState = animationState, enter = ChatComponents.getChatEnterTransition(message)) {
                // Marking the message enabled stops a recreated row, such as one scrolled back
                // into view, from replaying the animation.
                message.isEnabled = true
                ChatComponents.renderChatMessage(message, Modifier.padding(AppSpacing.spacingXs), onAction)
            }
        }
    }
}
