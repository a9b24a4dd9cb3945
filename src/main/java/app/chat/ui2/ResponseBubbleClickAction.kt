package app.chat.ui2

import chat.ContentItem

/**
 * Click action for response bubble buttons.
 */
internal class ResponseBubbleClickAction(
    private val onClick: (ContentItem) -> Unit,
    private val item: ContentItem
) : () -> Unit {
    /**
     * Hands this button's own content item to the shared callback.
     */
    override fun invoke() {
        onClick(item)
    }
}
