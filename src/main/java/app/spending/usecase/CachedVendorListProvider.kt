/*
 * Reads the vendor list cached for a date; unlike the live vendor query, no enabled accounts are
 * passed.
 */
package app.spending.usecase

import app.budget.VendorItem
import app.spending.repository.SpendingRepository
import java.time.LocalDate

class CachedVendorListProvider(
    private val spendingRepository: SpendingRepository
) {
    fun getCachedVendorList(date: LocalDate): List<VendorItem> =
        spendingRepository.getCachedVendorList(date)
}
