/*
 * Wraps one repository call that clears stored card information on demand.
 */
package app.card2

import app.repository.CardRepository

class CardInformationCacheClearer(
    private val cardRepository: CardRepository
) {

    fun clear() {
        cardRepository.clearCardInformation()
    }
}
