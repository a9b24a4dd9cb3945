package result

/**
 * The kind of failure a payment screen reports: a general error or a lost network connection.
 * Passed between screens as a Serializable extra.
 */
enum class ErrorCode {
    GENERIC_ERROR,
    NO_NETWORK_ERROR
}
