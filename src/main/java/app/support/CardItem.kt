/*
 * Defines a closed, serializable set of card list entries, so a when over CardItem can cover every
 * subtype without an else branch.
 */
package app.support

import androidx.annotation.DrawableRes
import app.cards.model.CardActionButton
import app.cards.model.CardContactChangeReason
import java.io.Serializable
import java.net.URI

sealed class CardItem : Serializable {
    /**
     * Only type and title are required, so an entry can appear with no description, content
     * description or icon URL.
     */
    data class WhatsNextItem(
        val type: CardContactChangeReason,
        val title: String,
        val description: String?,
        val itemContentDescription: String?,
        val iconUrl: URI?
    ) : CardItem()

    data class TitleItem(
        val title: String,
        val description: String,
        val itemContentDescription: String?
    ) : CardItem()

    data class ActionItem(
        val title: String,
        val actionType: CardActionButton,
        @DrawableRes val drawableRes: Int
    ) : CardItem()
}
