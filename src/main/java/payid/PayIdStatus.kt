package payid

/**
 * Whether a PayID request has finished or is still being processed; mapped from the domain
 * PayIdProcessStatus.
 */
enum class PayIdStatus {
    COMPLETED,
    IN_PROGRESS,
}
