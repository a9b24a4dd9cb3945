package notification

/**
 * Which notification preference a settings row stands for, so a changed switch can be turned back
 * into the part of the preferences it belongs to.
 */
enum class ToggleTag {
    INCOMING_PAYMENT,
    OUTGOING_PAYMENT,
    WEATHER
}
