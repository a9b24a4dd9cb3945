/*
 * Changes a card's gambling lock, and on success clears that card's cached settings and cached
 * gambling lock disclaimer through a Consumer bound to the card id.
 */
package app.card2

import app.card.CardGamblingLockState
import app.repository.CardRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class GamblingLockUpdateUseCase(
    private val cardRepository: CardRepository
) {
    fun updateGamblingLockState(
        cardId: String,
        isOn: Boolean
    ): Single<CardGamblingLockState> {
        return cardRepository.updateCardGamblingLockState(cardId, isOn)
            .doOnSuccess(GamblingLockRefresher(cardRepository, cardId))
    }

    private class GamblingLockRefresher(
        private val cardRepository: CardRepository,
        private val cardId: String
    ) : Consumer<CardGamblingLockState> {
        /**
         * The emitted state is ignored, because only cardId drives the invalidation, and an error
         * skips it entirely.
         */
        override fun accept(t: CardGamblingLockState) {
            cardRepository.invalidateCardSettingsCache(cardId)
            cardRepository.invalidateCardGamblingLockDisclaimerCache(cardId)
        }
    }
}
