/*
 * Records a card provisioning result through the repository, then invalidates the cached settings
 * of the card named in that result.
 */
package app.card2

import app.card.CardProvisioningResultDetails
import app.repository.CardRepository
import io.reactivex.rxjava3.core.Completable

class CardProvisioningStatusUseCase(
    private val cardRepository: CardRepository
) {
    fun updateProvisioningStatus(cardProvisioningResultDetails: CardProvisioningResultDetails): Completable {
        return cardRepository.updateCardProvisioningResultStatus(cardProvisioningResultDetails)
            .doOnComplete {
                // This runs only on successful completion, so a failed update leaves the cached
                // settings in place.
                cardRepository.invalidateCardSettingsCache(cardProvisioningResultDetails.cardId)
            }
    }
}
