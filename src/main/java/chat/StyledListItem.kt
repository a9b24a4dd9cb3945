/*
 * Abstract base for option lists. The style is private, and items is open so a subclass can narrow
 * it, as SecondaryOptionListItem does with a MutableList.
 */
package chat

import chatbot.ListStyle

abstract class StyledListItem
(
    message: String,
    private val style: ListStyle,
    open val items: List<ResponseOptionItem>
) : MessageItem(message)
