/*
 * No fields beyond BaseError; identity comes from the subclass type.
 */
package app.error

class SessionError(title: String, message: String) : BaseError(title, message)
