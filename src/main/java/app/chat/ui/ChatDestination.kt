/*
 * Each destination carries the fixed route string used to navigate to it.
 */
package app.chat.ui

sealed class ChatDestination(val route: String) {
    data object ChatLanding : ChatDestination("chatlanding")
    data object Chatbot : ChatDestination("chatbot")
    data object AsyncChat : ChatDestination("asyncchat")
}
