package app.error

/**
 * Generic base error with a title and message
 */
open class BaseError(val title: String, override val message: String) : AppFailure()
