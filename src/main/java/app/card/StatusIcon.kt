/*
 * Two status icons, each carrying a mutable description string set at construction.
 */
package app.card

enum class StatusIcon(var description: String) {
    WARNING_CIRCLE("warning_circle_filled"),
    TICK_CIRCLE("tick_circle_filled"),
}
