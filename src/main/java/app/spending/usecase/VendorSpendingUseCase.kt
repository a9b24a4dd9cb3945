/*
 * Fetches spending grouped by category for a date over the enabled spending accounts, passing null
 * as the repository's third argument; the account list is read from cache at call time.
 */
package app.spending.usecase

import app.budget.CategoryItem
import app.spending.repository.SpendingRepository
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDate

class VendorSpendingUseCase(
    private val spendingRepository: SpendingRepository,
    private val getEnabledSpendingAccountsFromCacheUseCase: EnabledSpendingAccountsUseCase
) {
    fun getVendorSpending(date: LocalDate): Observable<List<CategoryItem>> =
        spendingRepository.getSpendingByCategory(getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts(), date, null)
}
