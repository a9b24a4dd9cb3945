/*
 * Locks a card through the repository, and only when that update completes does it drop the cached
 * card list and that card's cached settings.
 */
package app.card2

import app.repository.CardRepository
import io.reactivex.rxjava3.core.Completable

class CardLockUseCase(
    private val cardRepository: CardRepository
) {
    fun lockCard(cardId: String): Completable {
        return cardRepository.updateCardLockState(cardId, true)
            .doOnComplete {
                // invalidate cache as card is locked
                cardRepository.invalidateCardsCache()
                cardRepository.invalidateCardSettingsCache(cardId)
            }
    }
}
