/*
 * Chat message that pairs its message text with a list of ContentItem choices.
 */
package chat

class ChoiceListItem
(
    message: String,
    val items: List<ContentItem>
) : MessageItem(message)
