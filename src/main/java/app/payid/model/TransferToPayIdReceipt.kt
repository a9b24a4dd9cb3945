/*
 * Holds the details shown on the receipt for a completed transfer to a PayID.
 */
package app.payid.model

import app.account.biller.Account2
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * Description and end-to-end id may be null, and showOskoLogo is a var, so it can be changed after
 * construction.
 */
data class TransferToPayIdReceipt(
    val receiptNumber: String,
    val receiptDate: LocalDateTime,
    val fromAccount: Account2,
    val toAccount: PayIdAliasItem,
    val amount: BigDecimal,
    val description: String?,
    val endToEndId: String?,
    var showOskoLogo: Boolean,
)
