/*
 * Interest and withholding-tax totals for one period; only interestSaved may be null, and unlike
 * the other model2 classes it is not Serializable.
 */
package app.model2

import java.math.BigDecimal

data class FinancialPeriod(
    val interestEarned: BigDecimal,
    val interestPaid: BigDecimal,
    val residentWithholdingTax: BigDecimal,
    val nonResidentWithholdingTax: BigDecimal,
    val interestSaved: BigDecimal?
)
