package app.dispute.reason

/**
 * Where a dispute reason leads next: to choosing the disputed transactions, or straight to
 * sending supporting correspondence.
 */
enum class DisputeReasonType {
    SELECT_TRANSACTION,
    SUPPORTING_CORRESPONDENCE
}
