package app.model2

import java.io.Serializable
import java.math.BigDecimal

//
// Interest Earned detail
//
data class InterestEarned2(
    val loanLinkedOffsetAccount: LoanLinkedOffsetAccount?,
    val currentYearAmount: BigDecimal?,
    val lastYearDate: String?,
    val lastYearAmount: BigDecimal?
) : Serializable
