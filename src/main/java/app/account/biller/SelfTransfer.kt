/*
 * Transfer between two Account2 values with an amount and an optional description.
 */
package app.account.biller

import java.math.BigDecimal

data class SelfTransfer(
    val fromAccount: Account2,
    val toAccount: Account2,
    val amount: BigDecimal,
    val description: String?
) {

    /**
     * Printed as TransferToSelf.
     */
    override fun toString(): String =
        "TransferToSelf(fromAccount=$fromAccount, toAccount=$toAccount, amount=$amount, description=$description)"
}
