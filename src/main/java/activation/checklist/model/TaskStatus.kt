package activation.checklist.model

/**
 * Where a task of the activation checklist stands: done, still to do, or not available yet.
 */
enum class TaskStatus {
    COMPLETE,
    IN_COMPLETE,
    DISABLED,
}
