/*
 * Plain BaseError subclass; callers recognise it only by its class.
 */
package app.error

class FraudError(title: String, message: String) : BaseError(title, message)
