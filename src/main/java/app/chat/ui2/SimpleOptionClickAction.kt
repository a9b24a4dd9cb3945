package app.chat.ui2

import chat.ResponseOptionItem

/**
 * Click action for simple option buttons.
 */
private class SimpleOptionClickAction(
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
