/*
 * Returns cached transaction records for a date, page and type straight from the spending
 * repository, with no enabled-account list passed.
 */
package app.spending.usecase

import app.budget.TransactionRecord
import app.spending.repository.SpendingRepository
import java.time.LocalDate

class CachedTransactionsProvider(
    private val spendingRepository: SpendingRepository
) {
    fun getCachedTransactions(date: LocalDate, page: Int, type: String): List<TransactionRecord> =
        spendingRepository.getCachedTransactions(date, page, type)
}
