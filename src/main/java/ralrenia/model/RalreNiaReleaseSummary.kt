/*
 * Release figures, meaning amount, rate and interest to be paid as BigDecimal, with the
 * confirmation code.
 */
package ralrenia.model

import java.math.BigDecimal

data class RalreNiaReleaseSummary(
    val id: String,
    val amount: BigDecimal,
    val rate: BigDecimal,
    val interestToBePaid: BigDecimal,
    val confirmationCode: String
)
