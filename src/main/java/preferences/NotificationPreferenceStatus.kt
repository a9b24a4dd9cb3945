package preferences

/**
 * The banking payment notifications whose rows lead to per-account thresholds. title is the text
 * the preference mapper gives the row, so view models can tell the rows apart by their title.
 */
enum class NotificationPreferenceStatus(val title: String) {
    INCOMING_NOTIFICATION_PREFERENCE_STATUS("Incoming payment"),
    OUTGOING_NOTIFICATION_PREFERENCE_STATUS("Outgoing payment")
}
