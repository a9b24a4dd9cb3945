/*
 * Hands a new PIN, as raw bytes, straight to the repository; no card id is passed with it.
 */
package app.card2

import app.repository.CardRepository
import io.reactivex.rxjava3.core.Completable

class CardPinUpdateUseCase(
    private val cardRepository: CardRepository
) {
    fun updatePin(pin: ByteArray): Completable {
        return cardRepository.updateCardPin(pin)
    }
}
