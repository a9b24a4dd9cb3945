/*
 * Streams monthly vendor spending for a date and page across the enabled spending accounts, taking
 * that list from cache once when getVendorDetails is called.
 */
package app.spending.usecase

import app.budget.MonthlySpend
import app.spending.repository.SpendingRepository
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDate

class VendorDetailsUseCase(
    private val spendingRepository: SpendingRepository,
    private val getEnabledSpendingAccountsFromCacheUseCase: EnabledSpendingAccountsUseCase
) {
    fun getVendorDetails(date: LocalDate, page: Int): Observable<List<MonthlySpend>> =
        spendingRepository.getVendorDetails(getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts(), date, page)
}
