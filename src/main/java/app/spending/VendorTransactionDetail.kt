/*
 * Pairs per-month vendor details with a list of ComposeStabilityBase transactions.
 */
package app.spending

data class VendorTransactionDetail(
    val vendorDetails: List<VendorDetail>,
    val transactions: List<ComposeStabilityBase>
)
