package payto.model

/**
 * What the customer can do to a PayTo agreement. The API codes map here through toPayToAction:
 * DECLINE and CONFIRM have amendment variants, and a code it doesn't know becomes UNKNOWN.
 */
enum class LinkAction {
    CANCEL,
    PAUSE,
    RESUME,
    DECLINE,
    DECLINE_AMENDMENT,
    CONFIRM,
    CONFIRM_AMENDMENT,
    UPDATE_PAYMENT_METHOD,
    UNKNOWN,
}
