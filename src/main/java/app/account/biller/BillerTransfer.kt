/*
 * Holds the source Account2, target Biller2 and BigDecimal amount of one payment.
 */
package app.account.biller

import java.math.BigDecimal

data class BillerTransfer(
    val fromAccount: Account2,
    val toAccount: Biller2,
    val amount: BigDecimal
) {

    /**
     * Printed under the label TransferToBiller, not BillerTransfer.
     */
    override fun toString(): String =
        "TransferToBiller(fromAccount=$fromAccount, toAccount=$toAccount, amount=$amount)"
}
