/*
 * BaseError subclass with no extra state beyond title and message.
 */
package app.error

class MaintenanceError(title: String, message: String) : BaseError(title, message)
