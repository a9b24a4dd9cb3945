package app.dispute.reason

/**
 * What a dispute reason asks for next: picking the transactions it covers, or the correspondence
 * that supports it.
 */
enum class DisputeReasonType {
    SELECT_TRANSACTION,
    SUPPORTING_CORRESPONDENCE
}
