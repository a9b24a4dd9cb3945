/*
 * A total under a monthYear date, with per-vendor entries of id, name, count and amount.
 */
package app.budget

import java.math.BigDecimal
import java.time.LocalDate

data class VendorItem(
    val monthYear: LocalDate,
    val total: BigDecimal,
    val items: List<VendorItemEntry>,
) {
    /**
     * A plain class rather than a data class, so entries compare by identity.
     */
    class VendorItemEntry(
        val id: Int,
        val name: String,
        val count: Int,
        val amount: BigDecimal,
    )
}
