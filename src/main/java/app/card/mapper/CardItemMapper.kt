/*
 * Turns a Card into a CardSettingRow for a card list. toCardItem fills each row field from private
 * helpers that pick an image by lock state, a tint, a caption style, a spoken description and
 * whether the row is shown. Nothing is stored between calls.
 */
package app.card.mapper

import app.card.Card
import app.res.AppColors
import app.res.ResourceIds
import app.support.CardSettingRow
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardType
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

object CardItemMapper {
    /**
     * There are two image sets: the flag picks the set, then card.isLocked picks locked or
     * unlocked within it. toCardItem passes its own isLocked argument as the flag.
     */
    private fun cardImageFor(
        card: Card,
        includeDescriptor: Boolean,
    ): Int =
        if (includeDescriptor) {
            if (card.isLocked) {
                ResourceIds.cardLocked
            } else {
                ResourceIds.cardUnlocked
            }
        } else {
            if (card.isLocked) {
                ResourceIds.cardLockedAlternate
            } else {
                ResourceIds.cardUnlockedAlternate
            }
        }

    private fun buildCardCaption(description: String): ItemDetails.SubtitleItem =
        ItemDetails.SubtitleItem(
            false,
            listOf(description),
            false,
            AppColors.highlight,
        )

    /**
     * Example: account "Everyday", description "Debit", number "**** 1234", editable and unlocked
     * gives "Everyday Debit ending in 1234, unlocked button". The lock suffix is added only when
     * canEditSettings is true.
     */
    private fun describeCard(card: Card): String {
        val parts = mutableListOf(
            card.accountName,
            card.description,
            "ending in",
            card.maskedCardNumber.takeLast(4),
        )
        var description = parts.joinToString(separator = " ")
        if (card.canEditSettings) {
            description += if (card.isLocked) {
                ", locked button"
            } else {
                ", unlocked button"
            }
        }
        return description
    }

    /**
     * False for OTHER cards and for locked EFTPOS cards; every other type and state is shown.
     */
    private fun isSelectable(card: Card): Boolean =
        card.type != CardType.OTHER &&
            !(card.type == CardType.EFTPOS && card.isLocked)

    private fun trailingIconFor(isLocked: Boolean): Int? =
        if (!isLocked) {
            AppColors.highlight
        } else {
            null
        }

    fun toCardItem(
        card: Card,
        isLocked: Boolean,
    ): CardSettingRow =
        CardSettingRow(
            iconRes = cardImageFor(card, isLocked),
            tintRes = trailingIconFor(isLocked),
            title = card.maskedCardNumber,
            subtitle = card.accountName,
            checked = true,
            style = buildCardCaption(card.description),
            contentDescription = describeCard(card),
            id = card.id,
            visible = isSelectable(card),
        )
}
