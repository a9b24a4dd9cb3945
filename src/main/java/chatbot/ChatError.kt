package chatbot

/**
 * This does not extend ChatMessage, and its message is read-only.
 */
class ChatError(val message: String)
