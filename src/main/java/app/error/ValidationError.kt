package app.error

/**
 * Error due to invalid input
 */
class ValidationError(title: String, message: String) : BaseError(title, message)
