package app.ewallet

/**
 * Where an e-purchase stands: PENDING while it is being processed, NEW once ready but not yet
 * viewed, COMPLETE after it has been viewed.
 */
enum class EpurchaseStatus {
    NEW,
    PENDING,
    COMPLETE,
}
