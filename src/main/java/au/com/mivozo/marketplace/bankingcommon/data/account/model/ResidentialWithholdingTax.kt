/*
 * Holds current and last-year withholding-tax amounts with disclaimer and call-number text; every
 * field may be null, and lastYearDate is kept as a raw String.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class ResidentialWithholdingTax(
    val disclaimer: String?,
    val callUsNumber: String?,
    val currentYearAmount: BigDecimal?,
    val lastYearDate: String?,
    val lastYearAmount: BigDecimal?
)
