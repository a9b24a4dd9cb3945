package app.error

/**
 * Error with only a message
 */
class MessageError(override val message: String) : AppFailure()
