/*
 * Streams spending grouped by vendor for a date, limited to the enabled spending accounts read
 * from cache when getSpendingByVendor is called.
 */
package app.spending.usecase

import app.budget.VendorItem
import app.spending.repository.SpendingRepository
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDate

class VendorSpendingProvider(
    private val spendingRepository: SpendingRepository,
    private val getEnabledSpendingAccountsFromCacheUseCase: EnabledSpendingAccountsUseCase
) {
    fun getSpendingByVendor(date: LocalDate): Observable<List<VendorItem>> =
        spendingRepository.getSpendingByVendor(getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts(), date)
}
