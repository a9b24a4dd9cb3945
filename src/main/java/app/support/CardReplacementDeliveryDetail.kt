/*
 * Groups the delivery detail rows, the support numbers and an optional confirmation message into
 * one Java-serializable value.
 */
package app.support

import java.io.Serializable

data class CardReplacementDeliveryDetail(
    val deliveryDetailsItems: List<DeliveryDetailsItem>,
    val supportNumbers: CardReplacementSupportNumbers,
    val confirmationMessage: CardReplacementMessage2?
) : Serializable
