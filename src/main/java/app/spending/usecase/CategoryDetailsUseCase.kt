/*
 * Streams category spending for a date and page over the enabled spending accounts. That list is
 * read from cache once, when getCategoryDetails is called, so later enabling or disabling does not
 * change an Observable already returned.
 */
package app.spending.usecase

import app.budget.CategorySpending
import app.spending.repository.SpendingRepository
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDate

class CategoryDetailsUseCase(
    private val spendingRepository: SpendingRepository,
    private val getEnabledSpendingAccountsFromCacheUseCase: EnabledSpendingAccountsUseCase
) {
    fun getCategoryDetails(date: LocalDate, page: Int): Observable<List<CategorySpending>> =
        spendingRepository.getCategoryDetails(getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts(), date, page)
}
