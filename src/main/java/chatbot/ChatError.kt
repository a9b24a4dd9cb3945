package chatbot

/**
 * This does not extend ChatMessage, and its message is read-only. Thrown as well as emitted.
 */
class ChatError(override val message: String) : Exception(message)
