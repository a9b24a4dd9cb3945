package app.error

/**
 * Generic fallback error
 */
class GenericError(title: String, message: String) : BaseError(title, message)
