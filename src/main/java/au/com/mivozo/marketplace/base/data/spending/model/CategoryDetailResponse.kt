/*
 * Immutable monthly snapshot pairing an overall TotalCredit with per-vendor breakdowns.
 */
package au.com.mivozo.marketplace.base.data.spending.model

data class CategoryDetailResponse(
    val month: Int,
    val year: Int,
    val totalCredit: TotalCredit,
    val vendors: List<CategoryVendor>,
) {

    /**
     * Each vendor carries its own TotalCredit plus an Int transactionAmount.
     */
    data class CategoryVendor(
        val id: String,
        val name: String,
        val totalCredit: TotalCredit,
        val transactionAmount: Int,
    )
}
