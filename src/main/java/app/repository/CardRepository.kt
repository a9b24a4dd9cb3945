/*
 * Declares card operations as Rx types. Reads and some changes return a Single of their result,
 * while changes with nothing to return give a Completable. The cache invalidation and clear calls
 * return nothing and run at once.
 */
package app.repository

import app.card.Card
import app.card.CardGamblingLockDisclaimer
import app.card.CardGamblingLockState
import app.card.CardProvisioningResultDetails
import app.card.CardReplacement
import app.card.CardReplacementConfirmation
import app.card.CardSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The customer's bank cards: their settings, locks, PIN and replacement.
 */
interface CardRepository {
    fun clearCardInformation()

    fun getCardReplacement(cardId: String): Single<CardReplacement>

    /**
     * isDisputed is nullable here and in requestCardReplacement, so a caller may pass no dispute
     * state at all.
     */
    fun getCardSettings(cardId: String, isDisputed: Boolean?): Single<CardSettings>

    fun getGamblingLockDisclaimer(cardId: String, cardLockState: String): Single<CardGamblingLockDisclaimer>

    /**
     * Paired by name with getGamblingLockDisclaimer. Like the other invalidate methods, it returns
     * no Rx type.
     */
    fun invalidateCardGamblingLockDisclaimerCache(cardId: String)

    fun invalidateCardSettingsCache(cardId: String)

    fun requestCardPinChange(cardId: String): Completable

    fun requestCardReplacement(cardId: String, isDisputed: Boolean?): Single<CardReplacementConfirmation>

    fun updateCardGamblingLockState(cardId: String, locked: Boolean): Single<CardGamblingLockState>

    fun updateCardLockState(cardId: String, locked: Boolean): Completable

    /**
     * This is the only operation that takes no cardId. The PIN is passed as a ByteArray, not a
     * String.
     */
    fun updateCardPin(pin: ByteArray): Completable

    fun updateCardProvisioningResultStatus(cardProvisioningResultDetails: CardProvisioningResultDetails): Completable

    fun updateControlSetting(cardId: String, settingTitle: String, value: Boolean): Completable

    /**
     * Unlike the other reads, this takes no arguments and returns every card as one list.
     */
    fun getCards(): Single<List<Card>>

    fun invalidateCardsCache()
}
