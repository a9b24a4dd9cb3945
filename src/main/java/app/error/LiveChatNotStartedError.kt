package app.error

/**
 * The customer has no live chat session yet.
 */
class LiveChatNotStartedError(title: String, message: String) : BaseError(title, message)
