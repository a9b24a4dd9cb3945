/*
 * Adds nothing to BaseError; its class alone marks the failure kind.
 */
package app.error

class LimitError(title: String, message: String) : BaseError(title, message)
