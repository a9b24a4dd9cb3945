package activation.checklist.model

/**
 * Where the whole activation checklist stands: every tier done, or still under way.
 */
enum class ActivationChecklistStatus {
    COMPLETE,
    IN_PROGRESS,
}
