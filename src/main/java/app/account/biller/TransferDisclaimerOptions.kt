/*
 * Gathers a transfer's details as Strings and nullable values; only transferType, fromAccount and
 * frequency are required, and the rest may be null, so one type covers both payee fields and
 * biller fields.
 */
package app.account.biller

data class TransferDisclaimerOptions(
    val transferType: String,
    val fromAccount: String,
    val frequency: String,
    val frequencyType: String?,
    val startDate: String?,
    val toAccount: String?,
    val toPayeeBsb: String?,
    val toPayeeNumber: String?,
    val toPayeeType: String?,
    val realTime: Boolean?,
    val toBillerCode: String?,
    val toBillerReferences: String?,
) {

    /**
     * Printed as TransferDisclaimersOptions, listing all twelve fields.
     */
    override fun toString(): String =
        "TransferDisclaimersOptions(transferType=$transferType, fromAccount=$fromAccount, frequency=$frequency" +
            ", frequencyType=$frequencyType, startDate=$startDate, toAccount=$toAccount, toPayeeBsb=$toPayeeBsb" +
            ", toPayeeNumber=$toPayeeNumber, toPayeeType=$toPayeeType, realTime=$realTime, toBillerCode=$toBillerCode" +
            ", toBillerReferences=$toBillerReferences)"
}
