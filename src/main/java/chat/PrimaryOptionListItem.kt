/*
 * Styled option list that passes everything to StyledListItem and keeps its read-only list.
 */
package chat

import chatbot.ListStyle

class PrimaryOptionListItem
(
    message: String,
    style: ListStyle,
    items: List<ResponseOptionItem>
) : StyledListItem(message, style, items)
