/*
 * Splits purchase groups into active and completed lists; either list may be null.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.model

data class PurchasesSummaryResponse(
    val activePurchases: List<Purchases>?,
    val completedPurchases: List<Purchases>?
)
