/*
 * Sets one named boolean control on a card through the repository, and only after it completes
 * does it invalidate that card's cached settings.
 */
package app.card2

import app.repository.CardRepository
import io.reactivex.rxjava3.core.Completable

class ControlSettingUpdateUseCase(
    private val cardRepository: CardRepository
) {

    fun updateControlSetting(
        cardId: String,
        settingTitle: String,
        value: Boolean
    ): Completable {
        return cardRepository.updateControlSetting(cardId, settingTitle, value)
            .doOnComplete {
                cardRepository.invalidateCardSettingsCache(cardId)
            }
    }
}
