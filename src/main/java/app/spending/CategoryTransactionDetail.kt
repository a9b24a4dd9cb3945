/*
 * Pairs per-month category details with a list of ComposeStabilityBase transactions.
 */
package app.spending

data class CategoryTransactionDetail(
    val categoryDetails: List<CategoryDetail>,
    val transactions: List<ComposeStabilityBase>
)
