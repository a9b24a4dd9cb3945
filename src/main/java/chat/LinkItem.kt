package chat

import chatbot.ChatResponse2
import java.net.URI

/**
 * Extends ContentItem rather than MessageItem; the uri may be null.
 */
class LinkItem
(
    val uri: URI?,
    val displayType: ChatResponse2.DisplayType,
    text: String?
) : ContentItem(text)
