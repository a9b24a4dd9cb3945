/*
 * Title entry with an empty message; equality compares the title and the active flag.
 */
package chat

data class SecureLiveChatTitleItem(
    val title: String,
    val secureLiveChatActive: Boolean
) : MessageItem("")
