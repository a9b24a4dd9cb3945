/*
 * BaseError subclass with no extra fields, told apart only by type.
 */
package app.error

class DeclinedError(title: String, message: String) : BaseError(title, message)
