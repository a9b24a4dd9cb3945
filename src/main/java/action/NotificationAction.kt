package action

/**
 * The actions a customer can take on a pull notification; value is what the
 * notification-actions request sends.
 */
enum class NotificationAction(val value: String) {
    READ("read"),
    DELETE("delete")
}
