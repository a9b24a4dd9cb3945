/*
 * A total under a monthYear date, with per-category entries giving count, amount and ordinal.
 */
package app.budget

import app.transactions6.TransactionCategory
import java.math.BigDecimal
import java.time.LocalDate

data class CategoryItem(
    val monthYear: LocalDate,
    val total: BigDecimal,
    val items: List<CategoryItemEntry>,
) {
    /**
     * A plain class rather than a data class, so entries compare by identity.
     */
    class CategoryItemEntry(
        val ordinal: Int,
        val count: Int,
        val amount: BigDecimal,
        val category: TransactionCategory,
    )
}
