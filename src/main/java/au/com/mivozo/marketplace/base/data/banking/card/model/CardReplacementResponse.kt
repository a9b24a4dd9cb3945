/*
 * Immutable data classes for a card replacement result, split into a next-steps section and a
 * delivery section, each with a required title plus optional text and lists.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardReplacementResponse(
    val whatsNext: WhatsNext,
    val deliveryDetails: DeliveryDetails
) {

    /**
     * Every field except title defaults to null, so an absent list is null rather than empty.
     */
    data class WhatsNext(
        val title: String,
        val titleContentDescription: String? = null,
        val description: String? = null,
        val contentDescription: String? = null,
        val items: List<CardReplacementItem>? = null,
        val actions: List<CardReplacementAction>? = null
    )

    /**
     * Unlike WhatsNext, confirmationMessage is non-null with no default, so it must always be
     * supplied.
     */
    data class DeliveryDetails(
        val title: String,
        val titleContentDescription: String? = null,
        val description: String? = null,
        val contentDescription: String? = null,
        val supportNumbers: List<CardReplacementSupportNumber>? = null,
        val items: List<CardReplacementItem>? = null,
        val actions: List<CardReplacementAction>? = null,
        val confirmationMessage: CardReplacementMessage,
    )
}
