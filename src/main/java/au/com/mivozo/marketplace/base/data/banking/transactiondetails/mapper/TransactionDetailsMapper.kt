/*
 * Converts a transaction details API response into the app's TransactionDetails domain object.
 * mapToDomainTransactionDetails copies plain fields across and hands each nested part to a private
 * extension that builds the matching domain type. Nullable nested parts are mapped only when
 * present, so a missing part stays null. Text codes for category, contact type and dispute reason
 * are matched to enums ignoring case, and any null or unmatched value becomes OTHER.
 */
package au.com.mivozo.marketplace.base.data.banking.transactiondetails.mapper

import account.model.CarbonFootprintInformation
import app.contact.ContactType
import app.contact.ReportReason
import app.contact.TransactionType
import app.transaction2.TransactionDetails
import au.com.mivozo.marketplace.base.data.banking.transactiondetails.model.TransactionDetailsResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody

/**
 * Fields are read unqualified inside the mapAttributes block, and the result is whatever
 * mapAttributes returns for the TransactionDetails built there.
 */
internal fun mapToDomainTransactionDetails(transactionDetailsResponse: ResponseBody<TransactionDetailsResponse>) =
        transactionDetailsResponse.mapAttributes {
            TransactionDetails(
                    category = category.mapToDomainTransactionDetailsCategory(),
                    status = status,
                    iconUrl = iconUrl,
                    name = name,
                    addressLine = addressLine,
                    amount = amount,
                    displayDateTime = displayDateTime,
                    pendingTransactionDisclaimer = pendingTransactionDisclaimer,
                    linkedCard = linkedCard?.mapToDomainLinkedCard(),
                    location = location?.mapToDomainLocation(),
                    contactDetails = contactDetails?.mapToDomainContactDetails(),
                    openingHours = openingHours,
                    queryProcessAction = queryProcessAction?.mapToDomainQueryProcessAction(),
                    disclaimer = disclaimer,
                    carbonFootPrint = carbonFootprintInformation?.mapCarbonFootPrintInformation(),
                    isCardActive = isCardActive,
                    isCardOwned = isCardOwned,
                    disputeOptions = disputeOptions?.mapDisputeOptions(),
                    merchantGuid = merchantGuid,
            )
        }

private fun TransactionDetailsResponse.Location.mapToDomainLocation() = TransactionDetails.Location(
        latitude = this.latitude,
        longitude = this.longitude,
)

/**
 * Maps each entry in turn, so the domain list keeps the response's size and order, and an empty
 * list gives an empty list.
 */
private fun List<TransactionDetailsResponse.ContactDetails>.mapToDomainContactDetails() = map {
    TransactionDetails.ContactDetails(
            contactDetailsType = it.mapContactDetailsType(),
            displayValue = it.displayValue,
            value = it.value,
    )
}

private fun TransactionDetailsResponse.QueryProcessAction.mapToDomainQueryProcessAction() =
        TransactionDetails.QueryProcessAction(
                title = this.title,
                link = this.link,
        )

/**
 * Renames fields: id becomes value and maskedNumber becomes display, while provider is copied as
 * is.
 */
private fun TransactionDetailsResponse.LinkedCard.mapToDomainLinkedCard() = TransactionDetails.LinkedCard(
        value = this.id,
        display = this.maskedNumber,
        provider = this.provider,
)

private fun List<TransactionDetailsResponse.DisputeOptions>.mapDisputeOptions() = map {
    TransactionDetails.DisputeOptions(
            title = it.title,
            type = it.type.mapToDomainDisputeType(),
            description = it.description,
    )
}

/**
 * The response message is stored as learnMore, and the nested Info is converted through mapInfo
 * into the domain Action.
 */
private fun TransactionDetailsResponse.CarbonFootprintInformation.mapCarbonFootPrintInformation() =
     CarbonFootprintInformation(
        title = title,
        learnMore = message,
        action = action.mapInfo()
    )

private fun TransactionDetailsResponse.CarbonFootprintInformation.Info.mapInfo() =
     CarbonFootprintInformation.Action(
        title = title,
        subtitle = subtitle,
        message = message
    )

/**
 * Matching ignores case, so "atm" or "Atm" gives ATM. A null receiver never equals a constant, so
 * null and unknown values such as "Transfer" both give OTHER.
 */
private fun String?.mapToDomainTransactionDetailsCategory() = when {
    TRANSACTION_DETAILS_CATEGORY_MERCHANT.equals(this, true) -> TransactionType.MERCHANT
    TRANSACTION_DETAILS_CATEGORY_ATM.equals(this, true) -> TransactionType.ATM
    else -> TransactionType.OTHER
}

/**
 * Compares type ignoring case against phone, then email, then website, so "EMAIL" gives
 * ContactType.EMAIL and anything else gives OTHER.
 */
private fun TransactionDetailsResponse.ContactDetails.mapContactDetailsType() = when {
    CONTACT_DETAILS_TYPE_PHONE.equals(type, true) -> ContactType.PHONE
    CONTACT_DETAILS_TYPE_EMAIL.equals(type, true) -> ContactType.EMAIL
    CONTACT_DETAILS_TYPE_WEBSITE.equals(type, true) -> ContactType.WEBSITE
    else -> ContactType.OTHER
}

/**
 * Uses the same case-insensitive rule as the category, so "notright" gives NOTRIGHT, while null or
 * an unknown reason gives OTHER.
 */
private fun String?.mapToDomainDisputeType() = when {
    TRANSACTION_DISPUTE_NOT_ME.equals(this, true) -> ReportReason.NOTME
    TRANSACTION_DISPUTE_NOT_RIGHT.equals(this, true) -> ReportReason.NOTRIGHT
    else -> ReportReason.OTHER
}

/**
 * These are the wire values the mappers recognise, compared ignoring case; changing one changes
 * which server values reach the specific enum.
 */
private const val TRANSACTION_DETAILS_CATEGORY_MERCHANT = "Merchant"
private const val TRANSACTION_DETAILS_CATEGORY_ATM = "ATM"
private const val CONTACT_DETAILS_TYPE_PHONE = "Phone"
private const val CONTACT_DETAILS_TYPE_EMAIL = "Email"
private const val CONTACT_DETAILS_TYPE_WEBSITE = "Website"
private const val TRANSACTION_DISPUTE_NOT_ME = "NotMe"
private const val TRANSACTION_DISPUTE_NOT_RIGHT = "NotRight"
