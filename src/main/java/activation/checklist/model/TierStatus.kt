package activation.checklist.model

/**
 * Where a tier of the activation checklist stands: its tasks all done, under way, or not yet open.
 */
enum class TierStatus {
    COMPLETE,
    IN_PROGRESS,
    LOCKED,
}
