package app.banking

/**
 * Which kinds of transfer the customer may make: to their own accounts, to other people, and to
 * BPAY billers.
 */
data class AvailableTransferOptions(
    val toSelf: Boolean,
    val toOthers: Boolean,
    val bPay: Boolean
)
