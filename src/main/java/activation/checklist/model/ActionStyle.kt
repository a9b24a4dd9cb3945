package activation.checklist.model

/**
 * How a task's action button is drawn: the main action or a secondary one.
 */
enum class ActionStyle {
    PRIMARY,
    SECONDARY,
}
