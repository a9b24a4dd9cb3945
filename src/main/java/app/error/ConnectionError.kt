package app.error

/**
 * Error in establishing a connection
 */
class ConnectionError(title: String, message: String) : BaseError(title, message)
