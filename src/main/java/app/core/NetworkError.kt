package app.core

/**
 * httpCode is stored as given with no range check; message may be null.
 */
data class NetworkError(val httpCode: Int, val message: String?)
