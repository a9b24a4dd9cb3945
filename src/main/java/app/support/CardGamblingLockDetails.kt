package app.support

import androidx.annotation.DrawableRes
import app.card.HomeShortcut

/**
 * Data model representing the details required for the UI to display the gambling lock view
 * of a card.
 *
 * @property cardId The identifier of the card.
 * @property title The title.
 * @property description A brief description.
 * @property gamblingLock Contains details about the gambling lock associated with the card.
 * @property disclaimers A list of disclaimers.
 * @property moreAbout Additional information text.
 */
data class CardGamblingLockDetails(
    val cardId: String,
    val title: String,
    val description: String,
    val gamblingLock: GamblingLock,
    val disclaimers: List<Disclaimers>,
    val moreAbout: String
) {
    /**
     * Represents a gambling lock applied on a card.
     *
     * @property lockState The current state of the lock.
     * @property maskedCardNumber The masked card number.
     * @property additionalInformation Optional additional information about the gambling lock.
     */
    data class GamblingLock(
        val lockState: String,
        val maskedCardNumber: String,
        val additionalInformation: AdditionalInformation?
    )

    /**
     * Contains additional information about a gambling lock.
     *
     * @property iconType The type of the icon associated with this additional info.
     * @property description The description of the additional information.
     * @property icon The drawable resource for an icon representing this information.
     */
    data class AdditionalInformation(
        val iconType: String,
        val description: String,
        @DrawableRes val icon: Int
    )

    /**
     * Represents a disclaimer.
     *
     * @property title The title of the disclaimer.
     * @property description A description of the disclaimer.
     * @property iconType The type of icon used to represent the disclaimer.
     * @property icon The drawable resource for an icon associated with the disclaimer.
     * @property items An optional list of items associated with this disclaimer.
     */
    data class Disclaimers(
        val title: String,
        val description: String,
        val iconType: HomeShortcut,
        @DrawableRes val icon: Int,
        val items: List<String>?
    )
}
