/*
 * Defines the closed set of row kinds held in CardReplacementDeliveryDetail.deliveryDetailsItems.
 */
package app.support

import androidx.annotation.DrawableRes
import app.cards.model.CardActionButton
import app.cards.model.CardContactChangeReason
import java.io.Serializable
import java.net.URI

sealed class DeliveryDetailsItem : Serializable {
    data class TitleItem(
        val title: String,
        val description: String,
        val itemContentDescription: String?
    ) : DeliveryDetailsItem()

    data class DeliveryDetailsGeneralItem(
        val type: CardContactChangeReason,
        val title: String,
        val description: String,
        val itemContentDescription: String?,
        val iconUrl: URI?
    ) : DeliveryDetailsItem()

    /**
     * Unlike DeliveryDetailsGeneralItem, the description here may be null, and the row carries a
     * CardActionButton to act on.
     */
    data class DeliveryDetailsMovedRecentlyItem(
        val type: CardContactChangeReason,
        val title: String,
        val description: String?,
        val itemContentDescription: String?,
        val actionType: CardActionButton,
        val iconUrl: URI?
    ) : DeliveryDetailsItem()

    /**
     * Has the same shape as ConfirmationDetailsItem.ActionItem but is a separate type, so it
     * cannot be placed in a confirmation details list.
     */
    data class ActionItem(val title: String,  val actionType: CardActionButton, @DrawableRes val drawableRes: Int) : DeliveryDetailsItem()
}
