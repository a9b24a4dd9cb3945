/*
 * Monthly overall TotalCredit split by category; categories is nullable, so readers must handle
 * null as well as empty.
 */
package au.com.mivozo.marketplace.base.data.spending.model

data class CategoryResponse(
    val month: Int,
    val year: Int,
    val totalCredit: TotalCredit,
    val categories: List<Category>?,
) {

    data class Category(
        val id: String,
        val name: String,
        val totalCredit: TotalCredit,
        val transactionCount: Int,
    )
}
