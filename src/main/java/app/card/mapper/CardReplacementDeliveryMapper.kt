/*
 * Builds the delivery-details screen model for a card replacement from three parts of the same
 * input: a display item list, the pair of support numbers and an optional confirmation message. In
 * the item list the title comes first, then the alert items, then the action buttons. GENERAL
 * alerts show the supplied card address in place of their own description. Index problems while
 * reading fixed-size lists are reported as TokenFailure.
 */
package app.card.mapper

import app.card.CardReplacement
import app.card.CardReplacementMessage
import app.card.CardReplacementAction as CardReplacementAction2
import app.support.CardReplacementMessage2
import app.card.CardReplacementSupportNumber2
import app.datetime.toUri
import app.error.TokenFailure
import app.cards.model.CardActionButton
import app.support.CardReplacementDeliveryDetail
import app.support.CardReplacementSupportNumbers
import app.support.DeliveryDetailsItem
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardAlertType

object CardReplacementDeliveryMapper {

    /**
     * A null message gives null. With exactly two actions, the first becomes the primary button
     * and the second the secondary one. With any other count, including none or a null list, both
     * buttons have empty titles and NOACTION.
     */
    fun toCardContact(message: CardReplacementMessage?) =
        try {
            when {
                message == null -> null
                message.actions?.size == 2 -> message.actions?.let {
                    CardReplacementMessage2(
                        title = message.title,
                        code = message.code.orEmpty(),
                        description = message.description.orEmpty(),
                        primaryButtonTitle = it[0].title.orEmpty(),
                        primaryButtonActionType = CardReplacementEnumMapper.toButtonAction(it[0].actionType.orEmpty()),
                        secondaryButtonTitle = it[1].title.orEmpty(),
                        secondaryButtonActionType = CardReplacementEnumMapper.toButtonAction(it[1].actionType.orEmpty())
                    )
                }

                else -> {
                    CardReplacementMessage2(
                        title = message.title,
                        code = message.code.orEmpty(),
                        description = message.description.orEmpty(),
                        primaryButtonTitle = "",
                        primaryButtonActionType = CardActionButton.NOACTION,
                        secondaryButtonTitle = "",
                        secondaryButtonActionType = CardActionButton.NOACTION
                    )
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // An out-of-range index while reading the actions is reported as a TokenFailure
            // instead.
            throw TokenFailure()
        }

    /**
     * Joins two lines with a space, each replaced by its override when present, then trims. Title
     * "Delivery" with no description and no overrides gives "Delivery" with no trailing space.
     */
    private fun joinAddress(
        firstLine: String? = null,
        firstLineOverride: String? = null,
        secondLine: String? = null,
        secondLineOverride: String? = null
    ) =
        (firstLineOverride ?: firstLine.orEmpty())
            .plus(secondLineOverride?.let { " $it" } ?: secondLine?.let { " $it" }.orEmpty())
            .trim()

    /**
     * Three separate conversions of the same details; cardAddress is used only for GENERAL items.
     */
    fun toDeliveryDetails(deliveryDetails: CardReplacement.DeliveryDetails, cardAddress: String) =
        CardReplacementDeliveryDetail(
            deliveryDetailsItems = toDeliveryItems(deliveryDetails, cardAddress),
            supportNumbers = toSupportNumbers(supportNumbers = deliveryDetails.supportNumbers),
            confirmationMessage = toCardContact(message = deliveryDetails.confirmationMessage)
        )

    /**
     * The title item always comes first, and a null description is shown as an empty string.
     */
    private fun toDeliveryItems(deliveryDetails: CardReplacement.DeliveryDetails, cardAddress: String) =
        mutableListOf<DeliveryDetailsItem>(
            DeliveryDetailsItem.TitleItem(
                title = deliveryDetails.title,
                description = deliveryDetails.description ?: "",
                itemContentDescription = joinAddress(
                    firstLine = deliveryDetails.title,
                    firstLineOverride = deliveryDetails.titleContentDescription,
                    secondLine = deliveryDetails.description,
                    secondLineOverride = deliveryDetails.contentDescription
                )

            )
        ).apply {
            // A null items list adds nothing, and only the MOVED_RECENTLY and GENERAL branches add
            // an entry.
            deliveryDetails.items?.let { items ->

                items.forEach { item ->
                    when (item.type) {
                        // A moved-recently item's accessibility text comes only from its
                        // description or contentDescription, not its title. It also carries a
                        // button action mapped from actionType.
                        CardAlertType.MOVED_RECENTLY ->
                            DeliveryDetailsItem.DeliveryDetailsMovedRecentlyItem(
                                type = CardReplacementEnumMapper.toGeneralItemType(item.type),
                                title = item.title,
                                description = item.description,
                                itemContentDescription = joinAddress(
                                    secondLine = item.description,
                                    secondLineOverride = item.contentDescription
                                ),
                                actionType = CardReplacementEnumMapper.toButtonAction(item.actionType),
                                iconUrl = item.iconUrl?.let { it.toUri() }
                            ).run { add(this) }

                        // The passed-in card address replaces the item's own description, both on
                        // screen and in the accessibility text unless contentDescription is set.
                        CardAlertType.GENERAL ->
                            DeliveryDetailsItem.DeliveryDetailsGeneralItem(
                                type = CardReplacementEnumMapper.toGeneralItemType(item.type),
                                title = item.title,
                                description = cardAddress,
                                itemContentDescription = joinAddress(
                                    firstLine = item.title,
                                    firstLineOverride = item.titleContentDescription,
                                    secondLine = cardAddress,
                                    secondLineOverride = item.contentDescription
                                ),
                                iconUrl = item.iconUrl?.let { it.toUri() }
                            ).run { add(this) }
                    }
                }
            }
            // Action items are appended last, and a null actions list adds none.
            deliveryDetails.actions?.let { addAll(toActionLinks(list = it)) }
        }

    /**
     * A null list gives an empty list; each action's title, type and style are mapped as in the
     * confirmation screen.
     */
    private fun toActionLinks(list: List<CardReplacementAction2>?) =
        list?.map {
            DeliveryDetailsItem.ActionItem(
                title = it.title.orEmpty(),
                actionType = CardReplacementEnumMapper.toButtonAction(it.actionType),
                drawableRes = CardReplacementEnumMapper.toTextStyle(style = it.style)
            )
        }.orEmpty()

    /**
     * Expects exactly two entries: index 0 fills the local number fields and index 1 the
     * international ones. Any other count, such as one or three, gives an object with all six
     * fields blank.
     */
    fun toSupportNumbers(supportNumbers: List<CardReplacementSupportNumber2>) =
        try {
            when {
                supportNumbers.size == 2 -> CardReplacementSupportNumbers(
                    localSupportNumberTitle = supportNumbers[0].title,
                    localSupportNumber = supportNumbers[0].number,
                    localSupportNumberContentDescription = supportNumbers[0].titleContentDescription,
                    internationalSupportNumberTitle = supportNumbers[1].title,
                    InternationalSupportNumber = supportNumbers[1].number,
                    internationalSupportNumberContentDescription = supportNumbers[1].titleContentDescription
                )

                else -> CardReplacementSupportNumbers("", "", "", "", "", "")
            }
        } catch (e: IndexOutOfBoundsException) {
            // Same IndexOutOfBoundsException-to-TokenFailure translation as toCardContact.
            throw TokenFailure()
        }
}
