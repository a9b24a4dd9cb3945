/*
 * Transfer to a PayIdAliasItem; a plain class, so equality is by identity and toString is the
 * default.
 */
package app.account.biller

import app.payid.model.PayIdAliasItem
import java.math.BigDecimal

class ExternalAccountTransfer(
    val fromAccount: Account2,
    val toAccount: PayIdAliasItem,
    val amount: BigDecimal,
    val description: String?,
    val endToEndPaymentIdentifier: String?,
    val realTime: Boolean
)
