package payid

/**
 * Which load failed for want of a network on the manage-PayID screen, so a retry reloads that one:
 * the registered PayID list or the accounts a PayID may be linked to.
 */
enum class NetworkErrorType {
    PAYID_LIST_NETWORK_ERROR,
    PAYID_LINKED_ACCOUNT_NETWORK_ERROR
}
