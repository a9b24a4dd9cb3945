package app.googlepay.model

/**
 * Where a card stands in Google Pay: not added, added, waiting for the cardholder to verify, or
 * not available for now.
 */
enum class CardProvisioningStatus {
    NOT_PROVISIONED,
    PROVISIONED,
    PENDING_VERIFICATION,
    TEMPORARILY_UNAVAILABLE,
}
