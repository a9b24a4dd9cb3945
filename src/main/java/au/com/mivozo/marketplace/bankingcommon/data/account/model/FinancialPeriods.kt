/*
 * Holds interest and withholding-tax totals for the current and the last year, either of which may
 * be missing.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class FinancialPeriods(val currentYear: FinancialPeriod?, val lastYear: FinancialPeriod?) {

  /**
   * interestSaved is the only amount that may be null.
   */
  data class FinancialPeriod(
    val interestEarned: BigDecimal,
    val interestPaid: BigDecimal,
    val residentWithholdingTax: BigDecimal,
    val nonResidentWithholdingTax: BigDecimal,
    val interestSaved: BigDecimal?
  )
}
