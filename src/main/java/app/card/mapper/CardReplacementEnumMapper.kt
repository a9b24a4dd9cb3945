/*
 * Holds the string and enum lookups the card replacement mappers share: button actions, content
 * styles, alert reasons and text styles. It also builds the "what's next" list of the replacement
 * flow. Every lookup has a fallback value, so unknown input never fails. The what's-next list puts
 * the title first, then the steps, then the action buttons.
 */
package app.card.mapper

import app.card.CardReplacement
import app.card.CardReplacementAction as CardReplacementAction2
import app.card.CardReplacementItem as CardReplacementItem2
import app.datetime.toUri
import app.res.ResourceIds
import app.cards.model.CardActionButton
import app.cards.model.CardContactChangeReason
import app.cards.model.CardContentStyle
import app.support.CardItem
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardAlertType
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardNoticeType

object CardReplacementEnumMapper {

    /**
     * Input is upper-cased before matching, so "callUs" gives CALLUS; null or any unknown value
     * falls back to NEXT.
     */
    fun toButtonAction(cardReplacementDeliveryActionType: String?) =
        when (cardReplacementDeliveryActionType?.uppercase()) {
            "DONE" -> CardActionButton.DONE
            "NEXT" -> CardActionButton.NEXT
            "LEARNMORE" -> CardActionButton.LEARNMORE
            "PROCEED" -> CardActionButton.PROCEED
            "CALLUS" -> CardActionButton.CALLUS
            else ->
                CardActionButton.NEXT
        }

    /**
     * GENERAL and every notice type not listed here map to the GENERAL content style.
     */
    fun toItemType(cardReplacementConfirmationItemType: CardNoticeType) =
        when (cardReplacementConfirmationItemType) {
            CardNoticeType.HEADER -> CardContentStyle.HEADER
            CardNoticeType.NOTES -> CardContentStyle.NOTES
            CardNoticeType.LEARN_MORE -> CardContentStyle.LEARN_MORE
            CardNoticeType.GENERAL_WITH_DIVIDER -> CardContentStyle.GENERAL_WITH_DIVIDER
            else -> CardContentStyle.GENERAL
        }

    /**
     * Only MOVED_RECENTLY stays distinct; every other alert type becomes GENERAL.
     */
    fun toGeneralItemType(domainCardReplacementItemType: CardAlertType) =
        when (domainCardReplacementItemType) {
            CardAlertType.MOVED_RECENTLY -> CardContactChangeReason.MOVED_RECENTLY
            else -> CardContactChangeReason.GENERAL
        }

    // Each line is replaced by its override when one is given; the result is not trimmed.
    private fun joinText(
        firstLine: String? = null,
        firstLineOverride: String? = null,
        secondLine: String? = null,
        secondLineOverride: String? = null
    ): String =
        (firstLineOverride ?: firstLine)
            .plus(secondLineOverride?.let { " $it" } ?: secondLine?.let { " $it" }.orEmpty())

    /**
     * A null list gives an empty list, and a missing title becomes an empty string.
     */
    private fun toLinkActions(list: List<CardReplacementAction2>?) =
        list?.map {
            CardItem.ActionItem(
                title = it.title.orEmpty(),
                actionType = toButtonAction(it.actionType),
                drawableRes = toTextStyle(style = it.style)
            )
        }.orEmpty()

    /**
     * The title item always comes first, and a null description is shown as empty. Unlike the
     * other mappers, this accessibility text is not trimmed; title "Next" with description "Wait"
     * gives "Next Wait".
     */
    fun toWhatsNext(whatsNext: CardReplacement.WhatsNext) =
        mutableListOf<CardItem>(
            CardItem.TitleItem(
                title = whatsNext.title,
                description = whatsNext.description.orEmpty(),
                itemContentDescription = joinText(
                    firstLine = whatsNext.title,
                    firstLineOverride = whatsNext.titleContentDescription,
                    secondLine = whatsNext.description,
                    secondLineOverride = whatsNext.contentDescription
                )
            )
        ).apply {
            // Steps are added before actions, and a null items or actions list adds nothing.
            whatsNext.items?.let { addAll(toStepItems(it)) }
            whatsNext.actions?.let { addAll(toLinkActions(it)) }
        }

    /**
     * Keeps input order, and each step's icon URL is converted only when present.
     */
    private fun toStepItems(list: List<CardReplacementItem2>?) =
        list?.map { item ->
            CardItem.WhatsNextItem(
                type = toGeneralItemType(item.type),
                title = item.title,
                description = item.description,
                itemContentDescription = joinText(
                    firstLine = item.title,
                    firstLineOverride = item.titleContentDescription,
                    secondLine = item.description,
                    secondLineOverride = item.contentDescription
                ),
                iconUrl = item.iconUrl?.let { it.toUri() }
            )
        }.orEmpty()

    /**
     * Case-insensitive: "primary" selects the primary text style and any other value the default
     * one.
     */
    fun toTextStyle(style: String) =
        when (style.uppercase()) {
            "PRIMARY" -> ResourceIds.primaryTextStyle
            else -> ResourceIds.defaultTextStyle
        }
}
