/*
 * Response model that pairs a title, description and moreAbout text with the current gamblingLock
 * and a list of disclaimers, each with its own enrichedDescription.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardGamblingLockDisclaimerResponse(
    val title: String,
    val description: String,
    val gamblingLock: GamblingLock,
    val disclaimers: List<Disclaimers>,
    val moreAbout: String,
) {
    /**
     * Same fields as CardGamblingLockStateResponse, except additionalInformation may be null here.
     */
    data class GamblingLock(
        val lockState: String,
        val maskedCardNumber: String,
        val additionalInformation: AdditionalInformation?
    )

    data class AdditionalInformation(
        val iconType: String,
        val description: String,
    )

    data class Disclaimers(
        val title: String,
        val iconType: String,
        val enrichedDescription: EnrichedDescription,
    )

    /**
     * items is nullable, so callers must handle null as well as empty.
     */
    data class EnrichedDescription(
        val description: String,
        val items: List<String>?,
    )
}
