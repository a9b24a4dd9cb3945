package notification

/**
 * Priority of a pull notification, taken from its response type.
 */
enum class NotificationPriority {
    PRIORITY_1,
    PRIORITY_2,
    PRIORITY_NONE
}
