package chat

import chatbot.ListStyle

/**
 * Same constructor as PrimaryOptionListItem; only the type tells them apart.
 */
class SecondaryOptionListItem(
    message: String,
    style: ListStyle,
    items: List<ResponseOptionItem>
) : StyledListItem(message, style, items)
