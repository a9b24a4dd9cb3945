package app.error

/**
 * Raised when a request is refused as invalid. Callers treat it like a connection problem and
 * show their network or connection error for it.
 */
class ValidationException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
