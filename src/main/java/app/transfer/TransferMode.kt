package app.transfer

/**
 * How a transfer is sent: on a schedule, in real time (to another party whose accounts support it) or the standard way.
 */
enum class TransferMode {
    SCHEDULED,
    REAL_TIME,
    STANDARD
}
