package chat

import chatbot.ListStyle

/**
 * A reply whose options show as simple buttons. The list is mutable: once the user sends a query,
 * the buttons of the newest such reply are cleared in place.
 */
class ResponseSimpleOptionsItem(
    message: String,
    style: ListStyle,
    override val items: MutableList<ResponseOptionItem>
) : StyledListItem(message, style, items)
