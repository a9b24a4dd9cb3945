/*
 * Models a purchase group: optional summary text and total amount, plus a non-null list of
 * purchase entries.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.model

import java.math.BigDecimal

data class Purchases(
    val summary: String?,
    val amount: BigDecimal?,
    val purchases: List<PurchaseDetails>
) {
    /**
     * Each entry allows null identifiers, dates and amounts but always carries a repayment status.
     */
    data class PurchaseDetails(
        val id: String?,
        val merchant: String?,
        val merchantDescription: String?,
        val iconUrl: String?,
        val purchaseDate: String?,
        val purchaseAmount: BigDecimal?,
        val balance: BigDecimal?,
        val repaymentStatus: RepaymentStatus
    )
}
