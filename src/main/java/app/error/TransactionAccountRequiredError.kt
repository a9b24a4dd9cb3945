package app.error

/**
 * Transaction account required error that carries only the title and message of BaseError.
 */
class TransactionAccountRequiredError(title: String, message: String) : BaseError(title, message)
