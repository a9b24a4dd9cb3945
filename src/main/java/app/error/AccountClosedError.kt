package app.error

/**
 * Account closed error that carries only the title and message of BaseError.
 */
class AccountClosedError(title: String, message: String) : BaseError(title, message)
