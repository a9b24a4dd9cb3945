/*
 * Top-level functions that turn domain transaction details into UI models. toDetails builds the
 * main model: it converts the nested card, location and carbon footprint data and formats the
 * amount two ways. toActions flattens opening hours and contact details into one list of rows.
 * toStatus turns a free-text status into an enum, and toSummary builds dialog content for either a
 * disclaimer or a carbon footprint action. The private helpers pick resources or copy nested types
 * field by field.
 */
package transactions

import account.model.CarbonFootprintInformation
import app.account.summary.CarbonFootPrintInfo
import app.accounttype.CarbonFootprintMapper
import app.card3.ContactInfo
import app.card3.DisputeOptions
import app.card3.LinkedCard
import app.card3.TransactionDetailsDialog
import app.card3.TransactionDetailsItem
import app.card3.TransactionDetails as TransactionDetailsUiModel
import app.contact.ContactType
import app.contact.TransactionType
import app.ui.util.toUri
import app.res.ResourceIds
import app.res.StringResources
import app.transaction.TransactionStatus
import app.transaction2.TransactionDetails
import app.ui.util.removeTildes
import app.util.formatBalance
import app.util.formatSignedDollars
import au.com.mivozo.marketplace.common.application.ResourceHelper

/**
 * Known contact types get their own call, email or website resource. Any other type falls back to
 * the generic contact resource.
 */
private fun getContactLabelRes(contactType: ContactType) = when (contactType) {
    ContactType.PHONE -> ResourceIds.cta_call_type
    ContactType.EMAIL -> ResourceIds.cta_email_type
    ContactType.WEBSITE -> ResourceIds.cta_visit_website_type
    else -> ResourceIds.cta_contact_type
}

/**
 * Each output option keeps its title and type and gets the same linked card, converted again for
 * every option.
 */
private fun mapItems(items: List<TransactionDetails.DisputeOptions>, card: TransactionDetails.LinkedCard): List<DisputeOptions> {
    return items.map {
        DisputeOptions(
            title = it.title,
            type = it.type,
            linkedCard = card.toMerchant(),
        )
    }
}

private fun TransactionDetails.LinkedCard.toMerchant(): LinkedCard {
    return LinkedCard(
        value = this.value,
        display = this.display,
        provider = this.provider,
    )
}

private fun TransactionDetails.Location.toContact(): ContactInfo {
    return ContactInfo(
        latitude = this.latitude,
        longitude = this.longitude
    )
}

/**
 * Merchant and ATM each have their own category label. Every other type shares the generic label.
 */
fun getLabelRes(category: TransactionType): Int = when (category) {
    TransactionType.MERCHANT -> StringResources.category_merchant
    TransactionType.ATM -> StringResources.category_atm
    else -> StringResources.category_other
}

/**
 * The opening hours row comes first, then one row per contact in input order. With neither
 * present, the list is empty.
 */
fun toActions(transactionDetails: TransactionDetails): List<TransactionDetailsItem> {
    val transactionDetailsItems = mutableListOf<TransactionDetailsItem>()

    // The first opening hours entry is shown, the remaining ones are passed as more opening hours
    val opening = transactionDetails.openingHours
    // Example: three entries give a row that shows the first, sets hasAccordion to true and passes
    // the other two as more opening hours. A single entry gives an empty extra list and no
    // accordion.
    if (!opening.isNullOrEmpty()) {
        val open = TransactionDetailsItem(
            contactDetails = opening.first(),
            isExpanded = false,
            hasAccordion = opening.size > 1,
            drawableRes = ResourceIds.cta_opening_hours,
            moreOpeningHours = opening.subList(1, opening.size),
            contactDetailsType = ContactType.OTHER,
            contactDetailValue = null
        )
        transactionDetailsItems.add(open)
    }

    val contacts = transactionDetails.contactDetails
    if (contacts != null) {
        for (contact in contacts) {
            // Each contact row keeps its display text, raw value and type. The opening hours row
            // sets these to OTHER and null instead.
            val details = TransactionDetailsItem(
                contactDetails = contact.displayValue,
                isExpanded = false,
                hasAccordion = false,
                drawableRes = getContactLabelRes(contact.contactDetailsType),
                moreOpeningHours = null,
                contactDetailsType = contact.contactDetailsType,
                contactDetailValue = contact.value,
            )
            transactionDetailsItems.add(details)
        }
    }
    return transactionDetailsItems
}

fun toDetails(transactionDetails: TransactionDetails, areCardsEnabled: Boolean, stringResolver: ResourceHelper): TransactionDetailsUiModel {
    val category = transactionDetails.category
    val status = transactionDetails.status.toStatus()
    val icon = transactionDetails.iconUrl?.toUri()
    val displayName = transactionDetails.name
    val displayAddress = transactionDetails.addressLine
    // The same amount is formatted twice: as signed dollars for display and as a balance for the
    // content description. A null amount leaves both null.
    val displayAmount = transactionDetails.amount?.formatSignedDollars()
    val contentAmount = transactionDetails.amount?.formatBalance()
    val displayDate = transactionDetails.displayDateTime
    val pendingTransactionDisclaimer = transactionDetails.pendingTransactionDisclaimer
    val linkedCard = transactionDetails.linkedCard?.toMerchant()
    val location = transactionDetails.location?.toContact()
    val disclaimer = transactionDetails.disclaimer
    // Both carbon fields are null when the details have no carbon footprint. The description puts
    // the title into a formatted string and strips tildes.
    val carbonFootPrint: CarbonFootPrintInfo? = transactionDetails.carbonFootPrint?.let { CarbonFootprintMapper.toCarbonFootprint(it, areCardsEnabled) }
    val carbonFootPrintContentDescription: String? = transactionDetails.carbonFootPrint?.let { carbon ->
        stringResolver.getFormattedString(StringResources.carbon_footprint_description, carbon.title).removeTildes()
    }

    // Dispute options stay null when either the options or the linked card are missing.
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
        iconUrl = icon,
        name = displayName,
        addressLine = displayAddress,
        amount = displayAmount,
        amountContentDescription = contentAmount,
        displayDateTime = displayDate,
        pendingTransactionDisclaimer = pendingTransactionDisclaimer,
        linkedCard = linkedCard,
        location = location,
        disclaimer = disclaimer,
        carbonFootPrintInfo = carbonFootPrint,
        carbonFootPrintContentDescription = carbonFootPrintContentDescription,
        isCardActive = isCardActive,
        disputeOptions = disputeOptions,
        isCardOwned = isCardOwned,
    )
}

/**
 * Matching ignores case, so "pending" or "PENDING" both give PENDING. A null or unrecognised
 * status gives OTHER.
 */
fun String?.toStatus(): TransactionStatus = when {
    this.equals("Pending", ignoreCase = true) -> TransactionStatus.PENDING
    this.equals("Posted", ignoreCase = true) -> TransactionStatus.POSTED
    else -> TransactionStatus.OTHER
}

/**
 * A disclaimer dialog uses the resolved disclaimer header and the given message and ignores info.
 * Otherwise the title, subtitle and message all come from info, so a null info leaves them all
 * null and the message argument is unused.
 */
fun toSummary(
    isDisclaimer: Boolean,
    info: CarbonFootprintInformation.Action?,
    message: String?,
    stringResolver: ResourceHelper
): TransactionDetailsDialog {
    return if (isDisclaimer) {
        TransactionDetailsDialog(
            isDisclaimer = isDisclaimer,
            title = stringResolver.getFormattedString(StringResources.disclaimer_header),
            subTitle = null,
            message = message
        )
    } else {
        TransactionDetailsDialog(
            isDisclaimer = isDisclaimer,
            title = info?.title,
            subTitle = info?.subtitle,
            message = info?.message
        )
    }
}
