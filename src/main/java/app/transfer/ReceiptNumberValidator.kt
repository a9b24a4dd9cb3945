package app.transfer

/**
 * The comparison is exact: "00" or " 0" is not a zero receipt.
 */
class ReceiptNumberValidator {
    /**
     * Returns true when [receipting] is set and [receiptNumber] is "0".
     */
    fun isZeroReceipt(receipting: Boolean, receiptNumber: String): Boolean =
        receipting && receiptNumber == "0"

    private companion object
}
