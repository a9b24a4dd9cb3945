package app.error

/**
 * Bad request error that carries only the title and message of BaseError.
 */
class BadRequestError(title: String, message: String) : BaseError(title, message)
