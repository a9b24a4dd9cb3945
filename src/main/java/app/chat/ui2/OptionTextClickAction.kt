/*
 * Sends one suggested question's response text to a callback.
 */
package app.chat.ui2

import chat.SuggestedQuestion

/**
 * Click action for option text items.
 */
private class OptionTextClickAction(
    private val onTextClick: (String) -> Unit,
    private val questions: List<SuggestedQuestion>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The list is indexed at click time, and an out-of-range index throws.
        onTextClick(questions[index].responseText)
    }
}
