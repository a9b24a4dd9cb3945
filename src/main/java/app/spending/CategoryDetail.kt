/*
 * Groups one month's category total with the vendors in it, each vendor carrying its own total and
 * transaction figure.
 */
package app.spending

import app.budget.TotalCredit2
import java.time.LocalDate

data class CategoryDetail(
    val monthYear: LocalDate,
    val totalCredit: TotalCredit2,
    val vendors: List<CategoryVendor>,
) {

    data class CategoryVendor(
        val id: Int,
        val name: String,
        val totalCredit: TotalCredit2,
        val transactionAmount: Int
    )
}
