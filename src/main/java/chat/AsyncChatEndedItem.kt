/*
 * Chat entry for an ended asynchronous chat; its message is empty, and equality compares only
 * title and description.
 */
package chat

import ag.ChatStrings
import androidx.annotation.StringRes

data class AsyncChatEndedItem(
    val title: String,
    @StringRes val description: Int = ChatStrings.async_chat_ended_description
) : MessageItem("")
