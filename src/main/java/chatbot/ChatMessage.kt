/*
 * Abstract base that holds the message text as a var, so it can be reassigned after construction.
 */
package chatbot

abstract class ChatMessage(var message: String)
