/*
 * Immutable release summary: amount, rate and interest as BigDecimal, plus a confirmation code
 * string.
 */
package au.com.mivozo.marketplace.bankingcommon.data.flexirates.model

import java.math.BigDecimal

data class RalreNiaReleaseSummaryResponse(

    val amount: BigDecimal,
    
    val rate: BigDecimal,
    
    val interestToBePaid: BigDecimal,
    
    val confirmationCode: String
)
