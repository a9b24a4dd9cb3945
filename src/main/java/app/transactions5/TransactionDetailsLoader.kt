package app.transactions5

import app.transaction2.TransactionDetails
import card.CardRepository
import io.reactivex.rxjava3.core.y_2
import transactiondetails.TransactionDetailsApi

class TransactionDetailsLoader(
    private val repository: TransactionDetailsApi,
    private val cardRepository: CardRepository
) {

    fun fetchTransactionDetails(transactionId: String, cardId: String?): y_2<TransactionDetails> {
        // When cardId is null, no card settings cache is invalidated.
        return repository.getTransactionDetails(transactionId)
            .m { cardId?.let { cardRepository.invalidateCardSettingsCache(it) } }
    }
}
