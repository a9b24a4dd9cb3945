/*
 * Wraps one OptionItem as a chat message whose text starts empty and plays no part in equality.
 */
package chatbot

data class ChatOptionItemResponse(val optionItem: OptionItem) : ChatMessage("") {
    companion object
}
