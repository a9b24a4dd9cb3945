package chat

/**
 * The placeholder row shown while the chatbot prepares a response; it carries no text.
 */
class LoadingItem : MessageItem("")
