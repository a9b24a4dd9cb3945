/*
 * Models an e-wallet as an optional balance and savings summary, an optional list of e-purchases
 * and a flag for whether more purchases are available.
 */
package app.ewallet

import java.math.BigDecimal
import java.net.URI
import java.time.LocalDate

data class Ewallet(
    val summary: Summary?,
    val epurchases: List<Epurchase>?,
    val hasMoreEpurchasesAvailable: Boolean
) {
    data class Summary(val balanceAmount: BigDecimal?, val savingsAmount: BigDecimal?)
    data class Epurchase(
        val status: EpurchaseStatus,
        val productName: String,
        val retailerName: String,
        val logoUrl: URI,
        val epurchaseUrl: URI?,
        val expiryDate: LocalDate?
    )
}
