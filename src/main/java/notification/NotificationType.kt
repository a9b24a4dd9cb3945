package notification

/**
 * Category of a pull notification, taken from its subject.
 */
enum class NotificationType {
    PROPERTY,
    WELLBEING,
    VEHICLE,
    CALENDAR,
    MONEY,
    GENERAL
}
