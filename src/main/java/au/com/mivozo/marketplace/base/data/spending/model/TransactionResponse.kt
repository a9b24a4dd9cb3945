/*
 * One transaction's TotalCredit tied to a category and vendor; dateTime is kept as an unparsed
 * String.
 */
package au.com.mivozo.marketplace.base.data.spending.model

data class TransactionResponse(
    val id: String,
    val dateTime: String,
    val totalCredit: TotalCredit,
    val category: Category,
    val vendor: Vendor,
) {

    /**
     * Only id and name, a slimmer shape than CategoryResponse.Category.
     */
    data class Category(
        val id: String,
        val name: String,
    )

    data class Vendor(
        val id: String,
        val name: String,
    )
}
