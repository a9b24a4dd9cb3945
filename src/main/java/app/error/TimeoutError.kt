/*
 * BaseError subclass without extra data, distinguished only by its type.
 */
package app.error

class TimeoutError(title: String, message: String) : BaseError(title, message)
