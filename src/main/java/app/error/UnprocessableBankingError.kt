package app.error

/**
 * Unprocessable banking error that carries only the title and message of BaseError.
 */
class UnprocessableBankingError(title: String, message: String) : BaseError(title, message)
