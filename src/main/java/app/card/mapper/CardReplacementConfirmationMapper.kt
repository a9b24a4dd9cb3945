/*
 * Turns a card replacement confirmation into the flat list of display items the confirmation
 * screen renders. Each notice is matched on its CardNoticeType to one item class. Accessibility
 * text is built by joining title and description, with any content-description overrides taking
 * their place. Action buttons come after the content items and notes come last. Item-type, button
 * and text-style mapping is delegated to CardReplacementEnumMapper.
 */
package app.card.mapper

import app.card.CardReplacementAction as CardReplacementAction2
import app.card.CardReplacementConfirmation
import app.datetime.toUri
import app.support.ConfirmationDetailsItem
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardNoticeType.GENERAL
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardNoticeType.GENERAL_WITH_DIVIDER
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardNoticeType.HEADER
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardNoticeType.LEARN_MORE
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardNoticeType.NOTES

object CardReplacementConfirmationMapper {

    /**
     * Builds the list in three steps over the same input. First come all non-NOTES items in input
     * order, then one action item per action, then the NOTES items, so notes end up at the end
     * wherever they appear in items.
     */
    fun toConfirmationItems(confirmationDetails: CardReplacementConfirmation) =
        mutableListOf<ConfirmationDetailsItem>().apply {
            confirmationDetails.items.apply {
                // Each item yields at most one entry, and its type decides which fields are
                // carried and how its accessibility text is formed.
                forEach { confirmationItem ->
                    if (confirmationItem.type != NOTES) {
                        when (confirmationItem.type) {
                            // HEADER becomes a title item. Its accessibility text joins title and
                            // description, each replaced by its override when present: title
                            // "Card" with override "Your card" and description "Sent" give "Your
                            // card Sent".
                            HEADER -> ConfirmationDetailsItem.TitleItem(
                                title = confirmationItem.title,
                                description = confirmationItem.description,
                                itemContentDescription = joinAddressLines(
                                    firstLine = confirmationItem.title,
                                    firstLineOverride = confirmationItem.titleContentDescription,
                                    secondLine = confirmationItem.description,
                                    secondLineOverride = confirmationItem.contentDescription
                                ),
                                iconUrl = confirmationItem.iconUrl?.let { it.toUri() }
                            ).run { add(this) }

                            // A GENERAL notice is split on whether it has a title.
                            GENERAL -> when {
                                // With a null or empty title, the item is shown as a notes-style
                                // entry whose title holds the description. Its accessibility text
                                // is built from the description side only.
                                confirmationItem.title.isNullOrEmpty() -> ConfirmationDetailsItem.ConfirmationDetailsGeneralNotesItem(
                                    type = CardReplacementEnumMapper.toItemType(confirmationItem.type),
                                    itemContentDescription = joinAddressLines(
                                        secondLine = confirmationItem.description,
                                        secondLineOverride = confirmationItem.contentDescription
                                    ),
                                    title = confirmationItem.description
                                ).run { add(this) }

                                else ->
                                    ConfirmationDetailsItem.ConfirmationDetailsGeneralItem(
                                        type = CardReplacementEnumMapper.toItemType(confirmationItem.type),
                                        title = confirmationItem.title,
                                        description = confirmationItem.description,
                                        itemContentDescription = joinAddressLines(
                                            firstLine = confirmationItem.title,
                                            firstLineOverride = confirmationItem.titleContentDescription,
                                            secondLine = confirmationItem.description,
                                            secondLineOverride = confirmationItem.contentDescription
                                        ),
                                        iconUrl = confirmationItem.iconUrl?.let { it.toUri() }
                                    ).run { add(this) }
                            }

                            // LEARN_MORE also carries an optional link. A missing link title
                            // becomes empty, and its accessibility text uses the link-title
                            // override when given, otherwise the link title, otherwise nothing.
                            LEARN_MORE -> ConfirmationDetailsItem.ConfirmationDetailsLearnMoreItem(
                                type = CardReplacementEnumMapper.toItemType(confirmationItem.type),
                                title = confirmationItem.title,
                                description = confirmationItem.description,
                                itemContentDescription = joinAddressLines(
                                    firstLine = confirmationItem.title,
                                    firstLineOverride = confirmationItem.titleContentDescription,
                                    secondLine = confirmationItem.description,
                                    secondLineOverride = confirmationItem.contentDescription
                                ),
                                link = confirmationItem.link?.let { it.toUri() },
                                linkTitle = confirmationItem.linkTitle.orEmpty(),
                                linkTitleContentDescription = joinAddressLines(secondLine = confirmationItem.linkTitle, secondLineOverride = confirmationItem.linkTitleContentDescription),
                                iconUrl = confirmationItem.iconUrl?.let { it.toUri() }
                            ).run { add(this) }

                            NOTES -> ConfirmationDetailsItem.ConfirmationDetailsFooterNotesItem(
                                type = CardReplacementEnumMapper.toItemType(confirmationItem.type),
                                title = confirmationItem.title,
                            ).run { add(this) }
                            // GENERAL_WITH_DIVIDER keeps title, description and accessibility text
                            // but, unlike the other types, carries no icon.
                            GENERAL_WITH_DIVIDER ->

                                ConfirmationDetailsItem.ConfirmationDetailsDividerItem(
                                    type = CardReplacementEnumMapper.toItemType(confirmationItem.type),
                                    title = confirmationItem.title,
                                    description = confirmationItem.description,
                                    itemContentDescription = joinAddressLines(
                                        firstLine = confirmationItem.title,
                                        firstLineOverride = confirmationItem.titleContentDescription,
                                        secondLine = confirmationItem.description,
                                        secondLineOverride = confirmationItem.contentDescription
                                    )
                                ).run { add(this) }
                        }
                    }
                }
                // Actions follow all content items and keep the order of the actions list.
                addAll(toLinks(confirmationDetails.actions))
                // This second pass picks out only the NOTES entries skipped in the first loop,
                // turning each into a footer notes item; the else branch cannot be reached after
                // the filter.
                filter { it.type == NOTES }.forEach { confirmationItem ->
                    when (confirmationItem.type) {
                        NOTES -> ConfirmationDetailsItem.ConfirmationDetailsFooterNotesItem(
                            type = CardReplacementEnumMapper.toItemType(confirmationItem.type),
                            title = confirmationItem.title,
                        ).run { add(this) }

                        else -> Unit
                    }
                }
            }
        }

    /**
     * Creates one action item per action, in order. A missing title becomes empty, the action type
     * is matched case-insensitively with NEXT as the fallback, and the style selects the primary
     * or default text style.
     */
    private fun toLinks(list: List<CardReplacementAction2>) =
        list.map {
            ConfirmationDetailsItem.ActionItem(
                title = it.title.orEmpty(),
                actionType = CardReplacementEnumMapper.toButtonAction(it.actionType),
                drawableRes = CardReplacementEnumMapper.toTextStyle(style = it.style)
            )
        }

    // Each line is replaced by its override when one is given; the result is trimmed.
    private fun joinAddressLines(
        firstLine: String? = null,
        firstLineOverride: String? = null,
        secondLine: String? = null,
        secondLineOverride: String? = null
    ) =
        (firstLineOverride ?: firstLine.orEmpty())
            .plus(secondLineOverride?.let { " $it" } ?: secondLine?.let { " $it" }.orEmpty())
            .trim()
}
