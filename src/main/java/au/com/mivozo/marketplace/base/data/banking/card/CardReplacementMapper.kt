/*
 * Turns card replacement response bodies into domain models. Two entry functions hand each body to
 * mapAttributes, and a chain of private extension functions maps the nested sections. Missing
 * lists become empty lists. A missing confirmation message stays null. Item type strings are
 * matched without regard to case against fixed constants, and unknown values fall back to a
 * GENERAL enum value. Every action list goes through one shared action mapper, so all sections
 * build actions the same way.
 */
package au.com.mivozo.marketplace.base.data.banking.card

import au.com.mivozo.marketplace.base.data.banking.card.model.CardReplacementAction
import au.com.mivozo.marketplace.base.data.banking.card.model.CardReplacementConfirmationItem
import au.com.mivozo.marketplace.base.data.banking.card.model.CardReplacementConfirmationResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardReplacementItem
import au.com.mivozo.marketplace.base.data.banking.card.model.CardReplacementMessage
import au.com.mivozo.marketplace.base.data.banking.card.model.CardReplacementResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardReplacementSupportNumber
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardAlertType
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardNoticeType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import app.card.CardReplacement
import app.card.CardReplacementAction as CardReplacementAction2
import app.card.CardReplacementConfirmation
import app.card.CardReplacementConfirmationItem as CardReplacementConfirmationItem2
import app.card.CardReplacementItem as CardReplacementItem2
import app.card.CardReplacementMessage as CardReplacementMessage2
import app.card.CardReplacementSupportNumber2
import java.util.Locale

/**
 * Inside the lambda, whatsNext and deliveryDetails are read from the attributes receiver that
 * mapAttributes supplies, and each section is mapped by its own helper.
 */
internal fun mapDataToDomainCardReplacement(cardReplacementResponse: ResponseBody<CardReplacementResponse>) =
    cardReplacementResponse.mapAttributes {
        CardReplacement(
            whatsNext = whatsNext.mapDataToDomainCardReplacementWhatsNext(),
            deliveryDetails = deliveryDetails.mapDataToDomainCardReplacementDeliveryDetails()
        )
    }

/**
 * The screen title is passed through unchanged. Items get CardNoticeType values from their type
 * strings, and actions go through the shared action mapper.
 */
internal fun mapDataToDomainCardReplacementConfirmation(
    cardReplacementConfirmationResponse: ResponseBody<CardReplacementConfirmationResponse>
) =
    cardReplacementConfirmationResponse.mapAttributes {
        CardReplacementConfirmation(
            screenTitle = screenTitle,
            items = items.mapDataToDomainCardReplacementConfirmationItems(),
            actions = actions.mapDataToDomainCardReplacementConfirmationActions()
        )
    }

/**
 * Support numbers, items and actions become empty lists when absent. The confirmation message
 * keeps its nullability instead of being defaulted.
 */
private fun CardReplacementResponse.DeliveryDetails.mapDataToDomainCardReplacementDeliveryDetails() =
    CardReplacement.DeliveryDetails(
        title = title,
        titleContentDescription = titleContentDescription,
        description = description,
        contentDescription = contentDescription,
        supportNumbers = supportNumbers.mapDataToDomainSupportNumbers(),
        items = items.mapDataToDomainDeliveryDetailsItems(),
        actions = actions.mapDataToDomainDeliveryDetailsActions(),
        confirmationMessage = confirmationMessage.mapDataToDomainCardReplacementMessage()
    )

/**
 * Mapped like delivery details but without support numbers or a confirmation message.
 */
private fun CardReplacementResponse.WhatsNext.mapDataToDomainCardReplacementWhatsNext() = CardReplacement.WhatsNext(
    title = title,
    titleContentDescription = titleContentDescription,
    description = description,
    contentDescription = contentDescription,
    items = items.mapDataToDomainWhatsNextItems(),
    actions = actions.mapDataToDomainWhatsNextActions()
)

/**
 * Each item's type string goes through the delivery-details type parser, so "movedRecently"
 * becomes MOVED_RECENTLY and any other value becomes GENERAL.
 */
private fun List<CardReplacementItem>?.mapDataToDomainDeliveryDetailsItems(): List<CardReplacementItem2> =
    this?.map { item ->
        CardReplacementItem2(
            type = item.type.mapCardReplacementDeliveryDetailsItemType(),
            title = item.title,
            titleContentDescription = item.titleContentDescription,
            actionType = item.actionType,
            description = item.description,
            contentDescription = item.contentDescription,
            iconUrl = item.iconUrl
        )
    }.orEmpty()

/**
 * Same body as the delivery-details item mapper, so what's-next items also get their types from
 * the delivery-details parser and receive CardAlertType values.
 */
private fun List<CardReplacementItem>?.mapDataToDomainWhatsNextItems(): List<CardReplacementItem2> =
    this?.map { item ->
        CardReplacementItem2(
            type = item.type.mapCardReplacementDeliveryDetailsItemType(),
            title = item.title,
            titleContentDescription = item.titleContentDescription,
            actionType = item.actionType,
            description = item.description,
            contentDescription = item.contentDescription,
            iconUrl = item.iconUrl
        )
    }.orEmpty()

/**
 * Types go through the confirmation parser and so become CardNoticeType values. Link, link title
 * and icon fields are copied without checks.
 */
private fun List<CardReplacementConfirmationItem>?.mapDataToDomainCardReplacementConfirmationItems(): List<CardReplacementConfirmationItem2> =
    this?.map { item ->
        CardReplacementConfirmationItem2(
            type = item.type.mapCardReplacementConfirmationType(),
            title = item.title,
            titleContentDescription = item.titleContentDescription,
            description = item.description,
            contentDescription = item.contentDescription,
            link = item.link,
            linkTitle = item.linkTitle,
            linkTitleContentDescription = item.linkTitleContentDescription,
            iconUrl = item.iconUrl
        )
    }.orEmpty()

/**
 * Delegates to the shared action mapper, so delivery-details actions match every other action
 * list.
 */
private fun List<CardReplacementAction>?.mapDataToDomainDeliveryDetailsActions(): List<CardReplacementAction2> =
    mapDataToDomainDeliveryConfirmationMessageActions()

/**
 * Delegates to the shared action mapper, like the delivery-details actions.
 */
private fun List<CardReplacementAction>?.mapDataToDomainWhatsNextActions(): List<CardReplacementAction2> =
    mapDataToDomainDeliveryConfirmationMessageActions()

/**
 * A null message returns null. A present message has a null title or code replaced by an empty
 * string, while its description stays as received and may be null.
 */
internal fun CardReplacementMessage?.mapDataToDomainCardReplacementMessage(): CardReplacementMessage2? =
    this?.let {
        CardReplacementMessage2(
            title = it.title.orEmpty(),
            code = it.code.orEmpty(),
            description = it.description,
            actions = it.actions.mapDataToDomainDeliveryConfirmationMessageActions()
        )
    }

/**
 * Copies each number field by field, so a null list gives an empty list and an empty list stays
 * empty.
 */
internal fun List<CardReplacementSupportNumber>?.mapDataToDomainSupportNumbers(): List<CardReplacementSupportNumber2> =
    this?.map { number ->
        CardReplacementSupportNumber2(
            title = number.title,
            titleContentDescription = number.titleContentDescription,
            number = number.number
        )
    }.orEmpty()

/**
 * Confirmation actions also use the shared action mapper.
 */
private fun List<CardReplacementAction>?.mapDataToDomainCardReplacementConfirmationActions(): List<CardReplacementAction2> =
    mapDataToDomainDeliveryConfirmationMessageActions()

/**
 * Shared by every action list and by message actions. It copies title, actionType and style as
 * they are, without validation.
 */
private fun List<CardReplacementAction>?.mapDataToDomainDeliveryConfirmationMessageActions(): List<CardReplacementAction2> =
    this?.map { action ->
        CardReplacementAction2(
            title = action.title,
            actionType = action.actionType,
            style = action.style
        )
    }.orEmpty()

/**
 * Input is uppercased before it is compared with these constants, so they must stay uppercase or
 * they will never match.
 */
private const val CONFIRMATION_DETAILS_TYPE_HEADER = "HEADER"
private const val CONFIRMATION_DETAILS_TYPE_NOTES = "NOTES"
private const val CONFIRMATION_DETAILS_TYPE_LEARN_MORE = "GENERALWITHLEARNMORE"
private const val CONFIRMATION_DETAILS_TYPE_GENERAL_WITH_DIVIDER = "GENERALWITHDIVIDER"
private const val DELIVERY_DETAILS_TYPE_MOVED_RECENTLY = "MOVEDRECENTLY"

/**
 * Uppercasing with Locale.ROOT keeps matching independent of the device locale. For example,
 * "notes" becomes NOTES, while null or "banner" falls through to GENERAL.
 */
private fun String?.mapCardReplacementConfirmationType(): CardNoticeType {
    return when (this?.uppercase(Locale.ROOT)) {
        CONFIRMATION_DETAILS_TYPE_GENERAL_WITH_DIVIDER -> CardNoticeType.GENERAL_WITH_DIVIDER
        CONFIRMATION_DETAILS_TYPE_HEADER -> CardNoticeType.HEADER
        CONFIRMATION_DETAILS_TYPE_NOTES -> CardNoticeType.NOTES
        CONFIRMATION_DETAILS_TYPE_LEARN_MORE -> CardNoticeType.LEARN_MORE
        else -> CardNoticeType.GENERAL
    }
}

/**
 * Only "MOVEDRECENTLY", in any letter case, gives MOVED_RECENTLY. Null and every other string give
 * GENERAL.
 */
private fun String?.mapCardReplacementDeliveryDetailsItemType(): CardAlertType {
    return when (this?.uppercase(Locale.ROOT)) {
        DELIVERY_DETAILS_TYPE_MOVED_RECENTLY -> CardAlertType.MOVED_RECENTLY
        else -> CardAlertType.GENERAL
    }
}
