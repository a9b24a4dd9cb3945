/*
 * Data classes for an e-wallet reply: an optional money summary and an optional list of
 * e-purchases, with most fields nullable.
 */
package au.com.mivozo.marketplace.base.data.ewallet.model

import java.math.BigDecimal

data class EwalletResponse(
    val summary: Summary?,
    val epurchases: List<Epurchase>?
) {

    data class Epurchase(
        val status: String?,
        val productName: String?,
        val retailerName: String?,
        val logoUrl: String?,
        val epurchaseUrl: String?,
        val expiryDate: String?,
        val viewed: Boolean?
    )

    /**
     * Amounts use BigDecimal, so money keeps exact decimal digits.
     */
    data class Summary(
        val balanceAmount: BigDecimal?,
        val savingsAmount: BigDecimal?
    )

    /**
     * Meta is not held by EwalletResponse, and its only non-null field is
     * hasMoreEpurchasesAvailable.
     */
    data class Meta(
        val status: String?,
        val hasMoreEpurchasesAvailable: Boolean
    )
}
