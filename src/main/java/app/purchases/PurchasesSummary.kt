/*
 * Holds active and completed purchase groups; either list may be null.
 */
package app.purchases

data class PurchasesSummary(
    val activePurchases: List<Purchases>?,
    val completedPurchases: List<Purchases>?
)
