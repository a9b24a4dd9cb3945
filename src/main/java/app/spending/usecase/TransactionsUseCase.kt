/*
 * Streams transactions for a date, page id and type over the enabled spending accounts. These are
 * read from cache when getTransactions is called, not at subscription, and an empty list is passed
 * on as is.
 */
package app.spending.usecase

import app.budget.TransactionRecord
import app.spending.repository.SpendingRepository
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDate

class TransactionsUseCase(
    private val spendingRepository: SpendingRepository,
    private val getEnabledSpendingAccountsFromCacheUseCase: EnabledSpendingAccountsUseCase
) {
    fun getTransactions(date: LocalDate, pageId: Int, type: String): Observable<List<TransactionRecord>> =
        spendingRepository.getTransactions(getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts(), date, pageId, type)
}
