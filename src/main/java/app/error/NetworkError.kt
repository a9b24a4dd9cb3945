package app.error

/**
 * Network connectivity error
 */
class NetworkError(title: String, message: String) : BaseError(title, message)
