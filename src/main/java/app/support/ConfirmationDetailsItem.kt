/*
 * Defines the closed set of row kinds for a confirmation details list, so a when over
 * ConfirmationDetailsItem can cover every variant without an else branch. Most variants pair a
 * CardContentStyle with optional text, while ActionItem instead carries a required title, an
 * action type and a drawable.
 */
package app.support

import androidx.annotation.DrawableRes
import app.cards.model.CardActionButton
import app.cards.model.CardContentStyle
import java.io.Serializable
import java.net.URI

/**
 * Putting Serializable on the sealed base lets any variant go through Java serialization, provided
 * its property types also serialize.
 */
sealed class ConfirmationDetailsItem : Serializable {

    data class TitleItem (
        val title: String?,
        val description: String?,
        val itemContentDescription: String?,
        val iconUrl: URI?
    ) : ConfirmationDetailsItem()

    data class ConfirmationDetailsLearnMoreItem (
        val type: CardContentStyle,
        val title: String?,
        val description: String?,
        val itemContentDescription: String?,
        val link: URI?,
        val linkTitle: String?,
        val linkTitleContentDescription: String?,
        val iconUrl: URI?
    ) : ConfirmationDetailsItem()

    data class ActionItem(val title: String,  val actionType: CardActionButton, @DrawableRes val drawableRes: Int) : ConfirmationDetailsItem()

    data class ConfirmationDetailsGeneralItem (
        val type: CardContentStyle,
        val title: String?,
        val description: String?,
        val itemContentDescription: String?,
        val iconUrl: URI?
    ) : ConfirmationDetailsItem()

    data class ConfirmationDetailsDividerItem (
        val type: CardContentStyle,
        val title: String?,
        val description: String?,
        val itemContentDescription: String?
    ) : ConfirmationDetailsItem()

    data class ConfirmationDetailsGeneralNotesItem (
        val type: CardContentStyle,
        val itemContentDescription: String?,
        val title: String?
    ) : ConfirmationDetailsItem()

    data class ConfirmationDetailsFooterNotesItem (
        val type: CardContentStyle,
        val title: String?
    ) : ConfirmationDetailsItem()
}
