/*
 * Loads the gambling lock disclaimer for a card and lock state. When loading fails, that card's
 * cached settings are invalidated before the error reaches subscribers.
 */
package app.card2

import app.card.CardGamblingLockDisclaimer
import app.repository.CardRepository
import io.reactivex.rxjava3.core.Single

class GamblingLockDisclaimerUseCase(
    private val cardRepository: CardRepository
) {
    fun getGamblingLockDisclaimer(
        cardId: String,
        cardLockState: String
    ): Single<CardGamblingLockDisclaimer> =
        cardRepository.getGamblingLockDisclaimer(cardId, cardLockState)
            .doOnError { cardRepository.invalidateCardSettingsCache(cardId) }
}
