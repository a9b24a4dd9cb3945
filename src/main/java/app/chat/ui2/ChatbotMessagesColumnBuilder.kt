/*
 * Adds one lazy-list row per chatbot message, animating it in once and then rendering it as a
 * panel. A panel click reports the row index, while content and option selections go straight to
 * their own callbacks.
 */
package app.chat.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppSpacing
import chat.ContentItem
import chat.MessageItem
import chat.ResponseOptionItem

/**
 * Builds chatbot message items in a LazyColumn.
 */
private class ChatbotMessagesColumnBuilder(
    private val messages: List<MessageItem>,
    private val onContentClick: (ContentItem) -> Unit,
    private val onOptionClick: (ResponseOptionItem) -> Unit,
    private val onIndexClick: (Int) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // Keys are positions, so the row at index 2 keeps its remembered state even when a
        // different message moves there.
        p1.items(messages.size, key = { index -> index }) { index ->
            val message = messages[index]
            // A message whose isEnabled is already true starts visible and skips the enter
            // transition.
            val animationState = remember { MutableTransitionState(message.isEnabled).apply { targetState = true } }
            AnimatedVisibility(visibleState = animationState, enter = ChatComponents.getChatEnterTransition(message)) {
                // Setting the flag on the message object makes recreated rows start visible.
                message.isEnabled = true
                // Rewind reports this message's own position in the list, even when
                // equal duplicates appear earlier.
                ChatComponents.renderChatPanel(
                    item = message,
                    modifier = Modifier.padding(AppSpacing.spacingXs),
                    onClick = { onIndexClick(index) },
                    onOpen = onContentClick,
                    onSelect = onOptionClick
                )
            }
        }
    }
}
