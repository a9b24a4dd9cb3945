package app.error

/**
 * Generic server error
 */
class ServerError(title: String, message: String) : BaseError(title, message)
