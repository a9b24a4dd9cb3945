/*
 * Holds current and last year's interest earned, with last year's date kept as a string, plus an
 * optional linked offset account for loans.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class InterestEarned(
    val loanLinkedOffsetAccount: LoanLinkedOffsetAccount?,
    val currentYearAmount: BigDecimal?,
    val lastYearDate: String?,
    val lastYearAmount: BigDecimal?
)
