package formatting

/**
 * The alertType that a push message's data carries, which picks the screen its notification opens
 * and the channel it is posted on.
 */
enum class AlertType(val value: String) {
    WEATHER("WEATHER"),
    CLAIMS("CLAIMS"),
    CLAIM_DETAILS("CLAIM_DETAILS"),
    ASYNC_CHAT("ASYNC_CHAT"),
}
