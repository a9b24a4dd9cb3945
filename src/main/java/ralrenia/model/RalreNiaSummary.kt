/*
 * Serializable record linking an offer id and account number to an amount and an end-period
 * RenewalAction.
 */
package ralrenia.model

import renewal.RenewalAction
import java.io.Serializable
import java.math.BigDecimal

data class RalreNiaSummary(
    val ralreNiaOfferId: String,
    val accountNumber: String,
    val amount: BigDecimal,
    val ralreNiaEndPeriodOption: RenewalAction
) : Serializable
