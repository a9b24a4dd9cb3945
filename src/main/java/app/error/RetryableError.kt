/*
 * Carries only title and message; handlers match on the class itself.
 */
package app.error

class RetryableError(title: String, message: String) : BaseError(title, message)
