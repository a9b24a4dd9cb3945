package app.model2

import java.io.Serializable
import java.math.BigDecimal

//
// Resident Withholding Tax
//
data class ResidentWithholdingTax(
    val disclaimer: String?,
    val callUsNumber: String?,
    val currentYearAmount: BigDecimal?,
    val lastYearDate: String?,
    val lastYearAmount: BigDecimal?
) : Serializable
