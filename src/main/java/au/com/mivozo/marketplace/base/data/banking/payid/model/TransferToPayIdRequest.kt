/*
 * Carries a transfer from an Account to a PayIdPayee for a BigDecimal amount; realTime defaults to
 * false when a caller leaves it out.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

import au.com.mivozo.marketplace.base.data.banking.transfer.model.Account

import java.math.BigDecimal

class TransferToPayIdRequest(
    val fromAccount: Account,
    val toAccount: PayIdPayee,
    val amount: BigDecimal,
    val description: String?,
    val endToEndId: String?,
    val realTime: Boolean = false
)
