/*
 * Unlocks a card through the repository, and only once that update completes does it invalidate
 * the card list cache and that card's settings cache.
 */
package app.card2

import app.repository.CardRepository
import io.reactivex.rxjava3.core.Completable

class CardUnlockUseCase(
    private val cardRepository: CardRepository
) {
    fun unlockCard(cardId: String): Completable {
        return cardRepository.updateCardLockState(cardId, false)
            .doOnComplete {
                cardRepository.invalidateCardsCache()
                cardRepository.invalidateCardSettingsCache(cardId)
            }
    }
}
