/*
 * Holds one month's spending figures for a single vendor: the total credit, the transaction count,
 * the spend per transaction and the transactions per day.
 */
package au.com.mivozo.marketplace.base.data.spending.model

data class VendorDetailResponse(
    val month : Int,
    val year : Int,
    val totalCredit: TotalCredit,
    val transactionCount: Int,
    val spendPerTransaction: Double,
    val transactionFrequencyPerDay: Double
)
