/*
 * Holds a response text and a display text; it does not extend MessageItem.
 */
package chat

data class SuggestedQuestion(
    val responseText: String,
    val displayText: String
)
