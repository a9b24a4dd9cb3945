/*
 * Fetches a card's replacement details from the repository as a Single, with no extra handling.
 */
package app.card2

import app.card.CardReplacement
import app.repository.CardRepository
import io.reactivex.rxjava3.core.Single

class CardReplacementUseCase(
    private val cardRepository: CardRepository
) {
    fun getCardReplacement(cardId: String): Single<CardReplacement> =
        cardRepository.getCardReplacement(cardId)
}
