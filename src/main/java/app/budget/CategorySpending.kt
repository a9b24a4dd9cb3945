/*
 * A credit total under a monthYear date, plus vendors that each carry their own credit total.
 */
package app.budget

import java.time.LocalDate

class CategorySpending(
    val monthYear: LocalDate,
    val totalCredit: TotalCredit2,
    val vendors: List<CategoryVendor>,
) {
    /**
     * A data class, so vendors compare by value.
     */
    data class CategoryVendor(
        val id: Int,
        val name: String,
        val totalCredit: TotalCredit2,
        val transactionAmount: Int,
    )
}
