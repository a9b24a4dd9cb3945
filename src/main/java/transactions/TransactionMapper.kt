package transactions

import account.model.CarbonFootprintInformation
import app.account.summary.CarbonFootPrintInfo
import app.accounttype.toCarbonFootprint
import app.card3.ContactInfo
import app.card3.DisputeOptions
import app.card3.LinkedCard
import app.card3.TransactionDetailsDialog
import app.card3.TransactionDetailsItem
import app.card3.TransactionDetailsUiModel
import app.contact.ContactType
import app.contact.TransactionType
import app.ext.toUri
import app.res.ResourceIds
import app.res.StringResources
import app.status.TransactionStatus
import app.transaction2.TransactionDetails
import app.ui.util.removeTildes
import app.util.formatBalance
import app.util.formatSignedDollars
import au.com.mivozo.marketplace.common.application.ResourceHelper

/**
 * Contact types without their own label fall back to the generic contact label.
 */
private fun getContactLabelRes(contactType: ContactType) = when (contactType) {
    ContactType.PHONE -> ResourceIds.cta_call_type
    ContactType.EMAIL -> ResourceIds.cta_email_type
    ContactType.WEBSITE -> ResourceIds.cta_visit_website_type
    else -> ResourceIds.cta_contact_type
}

/**
 * Every dispute option gets the same linked card, converted again for each option. An empty list
 * maps to an empty list.
 */
private fun mapItems(items: List<TransactionDetails.DisputeOptions>, card: TransactionDetails.LinkedCard): List<DisputeOptions> {
    return items.map {
        DisputeOptions(
            title = it.title,
            type = it.type,
            card = card.toMerchant(),
        )
    }
}

private fun TransactionDetails.LinkedCard.toMerchant(): LinkedCard {
    return LinkedCard(
        cardId = this.value,
        cardName = this.display,
        cardType = this.provider,
    )
}

private fun TransactionDetails.Location2.toContact(): ContactInfo {
    return ContactInfo(
        latitude = this.latitude,
        longitude = this.longitude
    )
}

/**
 * Every category other than merchant and ATM shares the "other" label.
 */
fun getLabelRes(category: TransactionType): Int = when (category) {
    TransactionType.MERCHANT -> StringResources.category_merchant
    TransactionType.ATM -> StringResources.category_atm
    else -> StringResources.category_other
}

/**
 * The opening hours item, if any, comes first, then one item per contact in source order. Null or
 * empty inputs add nothing, so the result can be empty.
 */
fun toActions(transactionDetails: TransactionDetails): List<TransactionDetailsItem> {
    val transactionDetailsItems = mutableListOf<TransactionDetailsItem>()

    // The first opening hours entry is shown, the remaining ones are passed as more opening hours
    val opening = transactionDetails.openingHours
    if (!opening.isNullOrEmpty()) {
        // With a single entry, moreOpeningHours is an empty sublist and showMoreOpeningHours is
        // false.
        val open = TransactionDetailsItem(
            displayValue = opening.first(),
            isLink = false,
            showMoreOpeningHours = opening.size > 1,
            displayLabelRes = ResourceIds.cta_opening_hours,
            moreOpeningHours = opening.subList(1, opening.size),
            type = ContactType.OTHER,
            value = null
        )
        transactionDetailsItems.add(open)
    }

    val contacts = transactionDetails.contactDetails
    if (contacts != null) {
        for (contact in contacts) {
            val details = TransactionDetailsItem(
                displayValue = contact.displayValue,
                isLink = false,
                showMoreOpeningHours = false,
                displayLabelRes = getContactLabelRes(contact.contactDetailsType),
                moreOpeningHours = null,
                type = contact.contactDetailsType,
                value = contact.value,
            )
            transactionDetailsItems.add(details)
        }
    }
    return transactionDetailsItems
}

/**
 * Nullable source fields stay null in the model. The amount is formatted twice: signed for display
 * and as a balance for the content description.
 */
fun toDetails(transactionDetails: TransactionDetails, areCardsEnabled: Boolean, stringResolver: ResourceHelper): TransactionDetailsUiModel {
    val category = transactionDetails.category
    val status = transactionDetails.status.toStatus()
    val icon = transactionDetails.iconUrl?.toUri()
    val displayName = transactionDetails.name
    val displayAddress = transactionDetails.addressLine
    val displayAmount = transactionDetails.amount?.formatSignedDollars()
    val contentAmount = transactionDetails.amount?.formatBalance()
    val displayDate = transactionDetails.displayDateTime
    val pendingTransactionDisclaimer = transactionDetails.pendingTransactionDisclaimer
    val linkedCard = transactionDetails.linkedCard?.toMerchant()
    val location = transactionDetails.location?.toContact()
    val disclaimer = transactionDetails.disclaimer
    val carbonFootPrint: CarbonFootPrintInfo? = transactionDetails.carbonFootPrint?.toCarbonFootprint(areCardsEnabled = areCardsEnabled)
    // Only built when a carbon footprint exists. Tildes are stripped from the formatted text.
    val carbonFootPrintContentDescription: String? = transactionDetails.carbonFootPrint?.let { carbon ->
        stringResolver.getFormattedString(StringResources.carbon_footprint_description, carbon.value).removeTildes()
    }

    val isCardActive = transactionDetails.isCardActive
    val isCardOwned = transactionDetails.isCardOwned
    // Dispute options are only mapped when a linked card is present
    val disputeOptions = transactionDetails.disputeOptions?.let { options ->
        transactionDetails.linkedCard?.let { card ->
            mapItems(options, card)
        }
    }

    return TransactionDetailsUiModel(
        category = category,
        status = status,
        icon = icon,
        displayName = displayName,
        displayAddress = displayAddress,
        displayAmount = displayAmount,
        contentDescriptionAmount = contentAmount,
        displayDate = displayDate,
        pendingTransactionDisclaimer = pendingTransactionDisclaimer,
        linkedCard = linkedCard,
        location = location,
        disclaimer = disclaimer,
        carbonFootPrint = carbonFootPrint,
        carbonFootPrintContentDescription = carbonFootPrintContentDescription,
        isCardActive = isCardActive,
        disputeOptions = disputeOptions,
        isCardOwned = isCardOwned,
    )
}

/**
 * Matching ignores case. Null and any other text map to OTHER.
 */
fun String?.toStatus(): TransactionStatus = when {
    this.equals("Pending", ignoreCase = true) -> TransactionStatus.PENDING
    this.equals("Posted", ignoreCase = true) -> TransactionStatus.POSTED
    else -> TransactionStatus.OTHER
}

/**
 * A disclaimer dialog takes its header from resources, has no footer and shows message. Otherwise
 * header, footer and message all come from info, ignore message, and are null when info is null.
 */
fun toSummary(
    isDisclaimer: Boolean,
    info: CarbonFootprintInformation.Info?,
    message: String?,
    stringResolver: ResourceHelper
): TransactionDetailsDialog {
    return if (isDisclaimer) {
        TransactionDetailsDialog(
            isDisclaimer = isDisclaimer,
            header = stringResolver.getFormattedString(StringResources.disclaimer_header),
            footer = null,
            baseMessage = message
        )
    } else {
        TransactionDetailsDialog(
            isDisclaimer = isDisclaimer,
            header = info?.header,
            footer = info?.footer,
            baseMessage = info?.message
        )
    }
}
