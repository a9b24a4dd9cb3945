/*
 * Immutable purchase group holding an optional summary and total, plus a non-null list of purchase
 * entries.
 */
package app.purchases

import java.math.BigDecimal

data class Purchases(
    val summary: String?,
    val amount: BigDecimal?,
    val purchases: List<PurchaseDetails>
) {
    /**
     * Only repaymentStatus is required here; every other entry field may be null.
     */
    data class PurchaseDetails(
        val id: String?,
        val merchant: String?,
        val merchantDescription: String?,
        val iconUrl: String?,
        val purchaseDate: String?,
        val purchaseAmount: BigDecimal?,
        val balance: BigDecimal?,
        val repaymentStatus: RepaymentStatus,
    )
}
