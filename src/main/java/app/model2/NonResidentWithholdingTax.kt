package app.model2

import java.io.Serializable
import java.math.BigDecimal

//
// Non-Resident Withholding Tax
//
data class NonResidentWithholdingTax(
    val currentYearAmount: BigDecimal?,
    val lastYearDate: String?,
    val lastYearAmount: BigDecimal?
) : Serializable
