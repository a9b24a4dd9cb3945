package app.error

/**
 * Unavailable error that carries only the title and message of BaseError.
 */
class UnavailableError(title: String, message: String) : BaseError(title, message) {
    /** Built for a plain HTTP 503, which carries no title or message. */
    constructor() : this("", "")
}
