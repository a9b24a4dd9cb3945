package app.core

/**
 * statusCode is stored as given with no range check; responseText may be null.
 */
data class NetworkError(val statusCode: Int, val responseText: String?)
