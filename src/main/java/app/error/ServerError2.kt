package app.error

/**
 * Generic server error
 */
class ServerError2(title: String, message: String) : BaseError(title, message)
