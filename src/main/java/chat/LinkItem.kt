/*
 * ContentItem holding an optional URI, a display type and nullable text.
 */
package chat

import chatbot.ChatResponseMessage
import java.net.URI

class LinkItem
(
    val uri: URI?,
    val displayType: ChatResponseMessage.DisplayType,
    text: String?
) : ContentItem(text)
