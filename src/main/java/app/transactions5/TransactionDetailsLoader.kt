/*
 * Fetches one transaction's details and, when a card id is given, clears that card's cached
 * settings after a successful fetch.
 */
package app.transactions5

import app.transaction2.TransactionDetails
import app.repository.CardRepository
import io.reactivex.rxjava3.core.Single
import transactiondetails.TransactionDetailsApi

class TransactionDetailsLoader(
    private val repository: TransactionDetailsApi,
    private val cardRepository: CardRepository
) {

    fun fetchTransactionDetails(transactionId: String, cardId: String?): Single<TransactionDetails> {
        // A failed fetch or a null cardId leaves the cache untouched.
        return repository.getTransactionDetails(transactionId)
            .doOnSuccess { cardId?.let { cardRepository.invalidateCardSettingsCache(it) } }
    }
}
