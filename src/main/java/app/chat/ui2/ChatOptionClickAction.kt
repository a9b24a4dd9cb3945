package app.chat.ui2

import chat.ResponseOptionItem

/**
 * Click action for option buttons in chat bubbles.
 */
private class ChatOptionClickAction(
    private val onClick: (ResponseOptionItem) -> Unit,
    private val option: ResponseOptionItem
) : () -> Unit {
    /**
     * Hands this button's own option to the shared callback.
     */
    override fun invoke() {
        onClick(option)
    }
}
