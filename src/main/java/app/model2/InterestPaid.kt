package app.model2

import java.io.Serializable
import java.math.BigDecimal

//
// Interest Paid details
//
data class InterestPaid2(
    val currentYearAmount: BigDecimal?,
    val lastYearDate: String?,
    val lastYearAmount: BigDecimal?
) : Serializable
