/*
 * Holds the current year's withheld amount and last year's date and amount, each nullable.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class NonResidentialWithholdingTax(
    val currentYearAmount: BigDecimal?,
    val lastYearDate: String?,
    val lastYearAmount: BigDecimal?
)
