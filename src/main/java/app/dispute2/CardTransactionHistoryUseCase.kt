/*
 * Fetches transaction history through TransactionHistoryFetcher and, once that request ends,
 * clears the cached settings of the given card in CardRepository.
 */
package app.dispute2

import app.repository.CardRepository
import app.transactions3.TransactionHistory
import app.transactions4.TransactionHistoryFetcher
import io.reactivex.rxjava3.core.Single

class CardTransactionHistoryUseCase(
    private val getTransactionHistoryUseCase: TransactionHistoryFetcher,
    private val cardRepository: CardRepository
) {

    fun fetchTransactionHistory(accountNumber: String?, sort: String?, cardReference: String?, limit: Int): Single<TransactionHistory> {
        // cardReference is used only for cache invalidation. doFinally runs on success, error or
        // disposal, so the cache is cleared however the request ends.
        return getTransactionHistoryUseCase.fetchTransactionHistory(accountNumber, sort, limit, true)
            .doFinally { invalidateCardSettings(cardReference) }
    }

    private fun invalidateCardSettings(cardReference: String?) {
        // A null cardReference skips invalidation entirely.
        cardReference?.let { cardRepository.invalidateCardSettingsCache(it) }
    }
}
