/*
 * Feedback entry with an empty message; equality compares the feedback text and the url.
 */
package chat

data class VoiceOfCustomerItem(val feedbackMessage: String, val url: String) : MessageItem("")
