/*
 * Chat message with a private list of ContentItem entries that outside code cannot read.
 */
package chat

class LinkListItem(
    message: String,
    private val items: List<ContentItem>
) : MessageItem(message)
