/*
 * Transfer from an Account2 to a PayeeAccount; description and endToEndPaymentIdentifier may be
 * null.
 */
package app.account.biller

import java.math.BigDecimal

data class OtherPartyTransfer(
    val fromAccount: Account2,
    val toAccount: PayeeAccount,
    val amount: BigDecimal,
    val description: String?,
    val endToEndPaymentIdentifier: String?,
    val realTime: Boolean
) {

    /**
     * Printed under the label TransferToOthers, with realTime shown as isRealTime.
     */
    override fun toString(): String =
        "TransferToOthers(fromAccount=$fromAccount, toAccount=$toAccount, amount=$amount, description=$description" +
            ", endToEndPaymentIdentifier=$endToEndPaymentIdentifier, isRealTime=$realTime)"
}
