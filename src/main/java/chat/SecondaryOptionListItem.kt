package chat

import chatbot.ListStyle

/**
 * The simple-options reply. Same constructor as PrimaryOptionListItem, but its list is mutable: once the
 * user sends a query, the buttons of the newest such reply are cleared in place.
 */
class SecondaryOptionListItem(
    message: String,
    style: ListStyle,
    override val items: MutableList<ResponseOptionItem>
) : StyledListItem(message, style, items)
