package app.error

/**
 * Generic client error
 */
class ClientError(title: String, message: String) : BaseError(title, message)
