/*
 * Content for a card replacement, split into a what's-next section and a delivery-details section;
 * each section needs a title, while its text, content descriptions, items and actions may be null.
 */
package app.card

data class CardReplacement(
    val whatsNext: WhatsNext,
    val deliveryDetails: DeliveryDetails
) {
    data class WhatsNext(
        val title: String,
        val titleContentDescription: String?,
        val description: String?,
        val contentDescription: String?,
        val items: List<CardReplacementItem>?,
        val actions: List<CardReplacementAction>?
    )


    /**
     * Unlike WhatsNext, this section also holds a non-null support-number list and an optional
     * confirmation message.
     */
    data class DeliveryDetails(
        val title: String,
        val titleContentDescription: String?,
        val description: String?,
        val contentDescription: String?,
        val supportNumbers: List<CardReplacementSupportNumber2>,
        val items: List<CardReplacementItem>?,
        val actions: List<CardReplacementAction>?,
        val confirmationMessage: CardReplacementMessage?
    )
}
