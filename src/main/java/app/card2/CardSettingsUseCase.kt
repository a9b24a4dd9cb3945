/*
 * Reads a card's settings from the repository; refresh defaults to false, may be null and is
 * passed through unchanged.
 */
package app.card2

import app.card.CardSettings
import app.repository.CardRepository
import io.reactivex.rxjava3.core.Single

class CardSettingsUseCase(
    private val cardRepository: CardRepository
) {
    fun getCardSettings(cardId: String, refresh: Boolean? = false): Single<CardSettings> {
        return cardRepository.getCardSettings(cardId, refresh)
    }
}
