/*
 * Submits a card replacement request. Whether the request succeeds, fails or is disposed, it then
 * invalidates the card settings, card list and transaction details caches.
 */
package app.card2

import app.card.CardReplacementConfirmation
import app.repository.CardRepository
import transactiondetails.TransactionDetailsApi
import io.reactivex.rxjava3.core.Single

class CardReplacementRequestUseCase(
    private val cardRepository: CardRepository,
    private val transactionDetailsRepository: TransactionDetailsApi
) {
    /**
     * physicalCardRequested and transactionId may be null. Each is forwarded as is, the first to
     * the repository and the second to the transaction details cache invalidation.
     */
    fun requestReplacement(
        cardId: String,
        physicalCardRequested: Boolean?,
        transactionId: String?
    ): Single<CardReplacementConfirmation> {
        return cardRepository.requestCardReplacement(cardId, physicalCardRequested)
            // invalidate caches once the request has finished
            .doFinally {
                cardRepository.invalidateCardSettingsCache(cardId)
                cardRepository.invalidateCardsCache()
                transactionDetailsRepository.invalidateTransactionDetailsCache(transactionId)
            }
    }
}
