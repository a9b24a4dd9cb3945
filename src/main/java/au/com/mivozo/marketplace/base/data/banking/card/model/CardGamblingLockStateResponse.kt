/*
 * Response giving a lockState string, a masked card number and required additionalInformation with
 * icon type and description.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardGamblingLockStateResponse(
    val lockState: String,
    val maskedCardNumber: String,
    val additionalInformation: AdditionalInformation,
) {
    data class AdditionalInformation(
        val iconType: String,
        val description: String,
    )
}
