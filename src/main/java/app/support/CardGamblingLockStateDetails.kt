package app.support

import androidx.annotation.DrawableRes

/**
 * Data class representing the gambling lock state of a card with optional additional information.
 *
 * @property cardId Identifier of the card.
 * @property lockState The lock state of the card.
 * @property maskedCardNumber A masked representation of the card number.
 * @property additionalInformation Additional details about the card's lock state, such as an icon and description.
 */
data class CardGamblingLockStateDetails(
    val cardId: String,
    val lockState: String,
    val maskedCardNumber: String,
    val additionalInformation: AdditionalInformation?
) {

    /**
     * Data class representing additional information for the lock state.
     *
     * @property iconType The string representing the type of icon.
     * @property description A description of the additional information.
     * @property icon The resource ID for the icon representing the additional information.
     */
    data class AdditionalInformation(
        val iconType: String,
        val description: String,
        @DrawableRes val icon: Int
    )
}
