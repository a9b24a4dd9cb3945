package chat

/**
 * One entry of a chatbot response list, such as a link or a phone number; content is the text
 * shown for it and may be null.
 */
abstract class ContentItem(val content: String?)
