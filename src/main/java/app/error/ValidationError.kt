package app.error

/**
 * Error due to invalid input
 */
class ValidationError(title: String, message: String) : BaseError(title, message) {
    /** Built for a plain HTTP 404, which carries no title or message. */
    constructor() : this("", "")
}
