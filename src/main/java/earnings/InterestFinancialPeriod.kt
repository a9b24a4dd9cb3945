/*
 * Holds one period's accounts and totals as nullable strings; only interestType is required.
 */
package earnings

data class InterestFinancialPeriod(
    val lastYearDate: String?,
    val accounts: List<Account>?,
    val totalInterest: String?,
    val totalResidentWithholdingTax: String?,
    val totalNonResidentWithholdingTax: String?,
    val interestType: EarningStatus
)
