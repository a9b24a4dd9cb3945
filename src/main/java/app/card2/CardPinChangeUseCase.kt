/*
 * Forwards a PIN change request for one card straight to the repository and returns its
 * Completable unchanged.
 */
package app.card2

import app.repository.CardRepository
import io.reactivex.rxjava3.core.Completable

class CardPinChangeUseCase(
    private val cardRepository: CardRepository
) {
    fun requestPinChange(cardId: String): Completable {
        return cardRepository.requestCardPinChange(cardId)
    }
}
