/*
 * Converts card API responses into domain models and builds the request bodies sent back for card
 * changes. Read paths unwrap a ResponseBody or ResponseData with non-null assertions, then pass
 * nested parts through small private mappers. Those mappers turn free-text fields into enums and
 * fall back to a default constant for unknown text, except card network and token provider, which
 * throw. Write paths wrap a card id and attributes into KRequestBody, mostly with a fixed resource
 * type from the constants at the end. The PIN path hex-encodes the PIN, checks its length and
 * joins it with fixed text and the given card bytes.
 */
package au.com.mivozo.marketplace.base.data.banking.card

import au.com.mivozo.marketplace.base.data.banking.card.model.CardControlSettingRequest
import au.com.mivozo.marketplace.base.data.banking.card.model.CardGamblingLockDisclaimerResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardGamblingLockStateRequest
import au.com.mivozo.marketplace.base.data.banking.card.model.CardGamblingLockStateResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardLockRequest
import au.com.mivozo.marketplace.base.data.banking.card.model.CardResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardSettingsResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.UpdateCardPinRequest
import au.com.mivozo.marketplace.base.data.banking.card.model.UpdateCardProvisioningResultStatusRequest
import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.model.CardWalletProvisioningDetails
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardType
import au.com.mivozo.marketplace.common.data.base.extension.toHexString
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseData
import app.card.Card
import app.card.CardGamblingLockDisclaimer
import app.card.CardGamblingLockState
import app.card.CardIconType
import app.card.CardProvisioningResultDetails
import app.card.CardSettingType
import app.card.CardSettings
import app.card.CardWalletProvisioningDetails2
import app.card.HomeShortcut
import app.error.LocaleFailure
import app.error.SessionFailure
import app.error.ValidationFailure
import app.cards.model.CardNetworkType as CardNetwork
import app.cards.model.CardProvisioningFlowType

/**
 * The id is passed in separately from the attributes. A null linkedAccounts becomes an empty list,
 * and the card type is derived from the description text.
 */
private fun mapCardToDomain(id: String, response: CardResponse) = Card(
    id = id,
    canEditSettings = response.canEditSettings,
    isLocked = response.locked,
    maskedCardNumber = response.cardNumber,
    description = response.description,
    type = mapDescriptionToCardType(response),
    linkedAccounts = response.linkedAccounts ?: emptyList()
)

/**
 * Every entry mapped must have a non-null id and attributes, or the non-null assertion throws
 * NullPointerException. A null result from mapDataNotNull becomes an empty list.
 */
fun mapCardsToDomain(cards: ListResponseBody<CardResponse>): List<Card> =
    cards.mapDataNotNull { mapCardToDomain(id!!, attributes!!) }.orEmpty()

/**
 * Requires data and attributes to be non-null. The locked flag picks which details become
 * settingsDetails. A locked card must carry lockedDetails. An unlocked card passes
 * unlockedDetails, which may be null and then yields null settingsDetails.
 */
fun mapCardSettingsToDomain(cardSettingsResponse: ResponseBody<CardSettingsResponse>): CardSettings {
    return with(cardSettingsResponse.data!!.attributes!!) {
        if (locked) {
            CardSettings(
                cardDetails = cardDetails.mapCardDetailsToDomain(),
                settingsDetails = lockedDetails!!.mapLockedDetailsToDomain(),
                cardPushProvisioningTokens = cardTokens.mapCardPushProvisioningTokens()
            )
        } else {
            CardSettings(
                cardDetails = cardDetails.mapCardDetailsToDomain(),
                settingsDetails = unlockedDetails.mapUnlockedDetailsToDomain(),
                cardPushProvisioningTokens = cardTokens.mapCardPushProvisioningTokens()
            )
        }
    }
}

/**
 * The card id is read from the envelope's data id rather than from the attributes, so both data
 * and its id must be non-null.
 */
fun mapGamblingDisclaimerResponseToCardGamblingLockDisclaimer(
    cardGamblingLockDisclaimerResponse: ResponseBody<CardGamblingLockDisclaimerResponse>
): CardGamblingLockDisclaimer =
    with(cardGamblingLockDisclaimerResponse.data!!.attributes!!) {
        CardGamblingLockDisclaimer(
            cardId = cardGamblingLockDisclaimerResponse.data!!.id!!,
            title = title,
            description = description,
            gamblingLock = mapGamblingLockToDomain(gamblingLock),
            disclaimers = disclaimers.mapGamblingDisclaimerToDomain(),
            moreAbout = moreAbout
        )
    }

/**
 * Uses the same unwrapping as the disclaimer mapper. A null additionalInformation stays null in
 * the domain state.
 */
fun mapGamblingLockStateResponseToCardGamblingLockState(
    cardGamblingLockStateResponse: ResponseBody<CardGamblingLockStateResponse>
): CardGamblingLockState =
    with(cardGamblingLockStateResponse.data!!.attributes!!) {
        CardGamblingLockState(
            cardId = cardGamblingLockStateResponse.data!!.id!!,
            lockState = lockState,
            maskedCardNumber = maskedCardNumber,
            additionalInformation = mapGamblingLockAdditionalInformation(additionalInformation)
        )
    }

/**
 * Joins the two parts with a hyphen, so card "42" in state "locked" gives "42-locked".
 */
fun buildCardGamblingLockDisclaimerCacheIdentifier(
    cardId: String,
    lockState: String
): String = "$cardId-$lockState"

/**
 * Lock requests and control-setting requests share the card-settings resource type; only their
 * attributes differ.
 */
fun mapCardLockStateToRequestBody(cardId: String, locked: Boolean): KRequestBody<CardLockRequest> = KRequestBody(
    type = CARD_SETTINGS_RESOURCE_TYPE,
    id = cardId,
    attributes = CardLockRequest(locked = locked)
)

/**
 * Always sends the fixed manage-gambling-lock title alongside the locked flag.
 */
fun mapGamblingLockStateToRequestBody(cardId: String, locked: Boolean): KRequestBody<CardGamblingLockStateRequest> =
    KRequestBody(
        type = GAMBLING_LOCK_RESOURCE_TYPE,
        id = cardId,
        attributes = CardGamblingLockStateRequest(locked, MANAGE_GAMBLING_LOCK_TITLE)
    )

/**
 * Sends one named setting with its new enabled value, wrapped under otherControlSettings.
 */
fun mapControlSettingToRequestBody(
    cardId: String,
    settingTitle: String,
    value: Boolean
): KRequestBody<CardControlSettingRequest> = KRequestBody(
    type = CARD_SETTINGS_RESOURCE_TYPE,
    id = cardId,
    attributes = CardControlSettingRequest(
        otherControlSettings = CardControlSettingRequest.OtherControlSettings(
            title = settingTitle,
            enabled = value
        )
    )
)

// PIN block: prefix, hex-encoded PIN, padding, then the given bytes as text
fun mapPinBlock(pin: ByteArray, cardBytes: ByteArray?): String {
    // Throws LocaleFailure before any block text is built if the PIN hex is not exactly 8
    // characters long.
    val pinHex = mapPinHex(pin)
    // cardBytes must be non-null. They are decoded as UTF-8 text and appended unchanged after the
    // padding.
    return "$PIN_BLOCK_PREFIX$pinHex$PIN_BLOCK_PADDING${cardBytes!!.decodeToString()}"
}

private fun mapPinHex(pin: ByteArray): String {
    // Decodes the bytes to a String and encodes that text again, so the hex reflects the UTF-8
    // form of the decoded PIN text. Any input whose hex is not exactly 8 characters is rejected
    // with LocaleFailure.
    return pin.decodeToString().toByteArray().toHexString().also {
        if (it.length != 8) throw LocaleFailure()
    }
}

/**
 * A null displayAddress becomes an empty string. The inAppProvisioning list decides Google Pay
 * eligibility.
 */
private fun CardSettingsResponse.CardDetails.mapCardDetailsToDomain(): CardSettings.CardDetails =
    CardSettings.CardDetails(
        id = id,
        number = number,
        description = description,
        cardHolderName = cardHolderName,
        cardAddress = displayAddress ?: "",
        inAppProvisioning = inAppProvisioning.mapInAppProvisioningDetails()
    )

/**
 * A missing token object gives null. A token object without a google list gives null
 * google, not an empty list.
 */
private fun CardSettingsResponse.CardToken?.mapCardPushProvisioningTokens(): CardSettings.CardPushProvisioningToken? {
    return this?.let {
        CardSettings.CardPushProvisioningToken(
            google = google?.map { it.tokenReferenceId }
        )
    }
}

private fun List<String>?.mapInAppProvisioningDetails(): CardSettings.CardDetails.InAppProvisioning {
    return CardSettings.CardDetails.InAppProvisioning(
        isEligibleForGooglePay = mapInAppProvisioningType()
    )
}

/**
 * Returns true when any entry equals the Google constant ignoring case, so ["GOOGLE"] gives true.
 * A null or empty list gives false.
 */
private fun List<String>?.mapInAppProvisioningType(): Boolean = this
    ?.firstOrNull { it.equals(IN_APP_GOOGLE_PAY_PROVISIONING, true) } != null

/**
 * Null details give null, which matches the unlocked branch of mapCardSettingsToDomain.
 */
private fun CardSettingsResponse.UnlockedDetails?.mapUnlockedDetailsToDomain(): CardSettings.UnlockedDetails? =
    this?.let {
        CardSettings.UnlockedDetails(
            title = title,
            description = description,
            iconType = iconType.mapIconTypeToDomain(),
            otherCardSettings = otherControlSettings.mapOtherControlSettingsToDomain()
        )
    }

/**
 * Unlike the unlocked mapper, this takes a non-null receiver and carries lockedStatusNotes instead
 * of a description.
 */
private fun CardSettingsResponse.LockedDetails.mapLockedDetailsToDomain(): CardSettings.LockedDetails =
    CardSettings.LockedDetails(
        title = title,
        iconType = iconType.mapIconTypeToDomain(),
        lockedStatusNotes = lockedStatusNotes,
        otherCardSettings = otherControlSettings.mapOtherControlSettingsToDomain()
    )

/**
 * Lowercases the text before comparing, so an enum description containing uppercase letters can
 * never match. Any unrecognised icon falls back to CARD_SMALL.
 */
private fun String.mapIconTypeToDomain(): CardIconType =
    when (this.lowercase()) {
        CardIconType.CARD_IN_HAND.description -> CardIconType.CARD_IN_HAND
        CardIconType.CART.description -> CardIconType.CART
        CardIconType.CARD_LOST_OR_STOLEN.description -> CardIconType.CARD_LOST_OR_STOLEN
        CardIconType.LOCKED_PADLOCK.description -> CardIconType.LOCKED_PADLOCK
        CardIconType.PLANE.description -> CardIconType.PLANE
        CardIconType.UNLOCKED_PADLOCK.description -> CardIconType.UNLOCKED_PADLOCK
        CardIconType.GAMBLING_LOCK.description -> CardIconType.GAMBLING_LOCK
        else -> CardIconType.CARD_SMALL
    }

/**
 * Compares case-sensitively, unlike the icon mapper. Any text matching none of the listed
 * descriptions becomes RESTRICT_OVERSEAS_IN_STORE_PAYMENTS.
 */
private fun String.mapSettingTypeToDomain(): CardSettingType =
    when (this) {
        CardSettingType.RESTRICT_GAMBLING_TRANSACTIONS.description -> CardSettingType.RESTRICT_GAMBLING_TRANSACTIONS
        CardSettingType.LOCK_CARD_TEMPORARILY.description -> CardSettingType.LOCK_CARD_TEMPORARILY
        CardSettingType.CARD_LOCKED_TEMPORARILY.description -> CardSettingType.CARD_LOCKED_TEMPORARILY
        CardSettingType.REPORT_CARD_LOST_STOLEN.description -> CardSettingType.REPORT_CARD_LOST_STOLEN
        CardSettingType.RESTRICT_VISA_PAY_WAVE_PAYMENTS.description -> CardSettingType.RESTRICT_VISA_PAY_WAVE_PAYMENTS
        CardSettingType.RESTRICT_INTERNET_TRANSACTIONS.description -> CardSettingType.RESTRICT_INTERNET_TRANSACTIONS
        else -> CardSettingType.RESTRICT_OVERSEAS_IN_STORE_PAYMENTS
    }

/**
 * A null list gives an empty list. Each setting's icon and type strings go through the fallback
 * mappers above, so unknown values never throw here.
 */
private fun List<CardSettingsResponse.UnlockedDetails.ControlSetting>?.mapOtherControlSettingsToDomain(): List<CardSettings.UnlockedDetails.Setting> =
    this?.map {
        CardSettings.UnlockedDetails.Setting(
            title = it.title,
            description = it.description,
            iconType = it.iconType.mapIconTypeToDomain(),
            enabled = it.enabled,
            nextScreenTitle = it.nextScreenTitle,
            cardControlState = it.cardControlState,
            settingType = it.settingType.mapSettingTypeToDomain(),
            supportNumbers = it.supportNumbers.mapDataToDomainSupportNumbers(),
            cardReplacementErrorMessage = it.errorMessage.mapDataToDomainCardReplacementMessage()
        )
    }.orEmpty()

/**
 * Only "Visa", ignoring case, is accepted. Any other network throws SessionFailure, which aborts
 * the whole provisioning mapping.
 */
private fun String.mapToDomainCardNetworkType(): CardNetwork = if (this.equals("Visa", true)) {
    CardNetwork.CARD_NETWORK_VISA
} else {
    throw SessionFailure()
}

private fun String.mapPushProvisioningFlowType(): CardProvisioningFlowType {
    // Any flow text other than the push constant, ignoring case, gives MANUAL, so "push" gives
    // PUSH and "Manual" gives MANUAL.
    return if (this.equals(PROVISIONING_FLOW_TYPE_PUSH, true)) {
        CardProvisioningFlowType.PUSH
    } else {
        CardProvisioningFlowType.MANUAL
    }
}

/**
 * Performs the same Visa check as the network mapper, but returns the token-provider constant and
 * throws ValidationFailure instead.
 */
private fun String.mapToDomainTokenProviderType(): CardNetwork = if (this.equals("Visa", true)) {
    CardNetwork.TOKEN_PROVIDER_VISA
} else {
    throw ValidationFailure()
}

/**
 * Requires attributes and id to be non-null, and a missing opaquePaymentCard becomes an empty
 * string. Arguments are evaluated in order, so a non-Visa network throws SessionFailure before the
 * token provider is checked.
 */
fun mapToDomainCardProvisioningDetails(
    cardWalletProvisioningDetails: ResponseData<CardWalletProvisioningDetails>
): CardWalletProvisioningDetails2 =
    cardWalletProvisioningDetails
        .attributes!!
        .let {
            CardWalletProvisioningDetails2(
                id = cardWalletProvisioningDetails.id!!,
                opaquePaymentCard = it.opaquePaymentCard ?: "",
                provisioningFlowType = it.flow.mapPushProvisioningFlowType(),
                cardNetwork = it.cardNetwork.mapToDomainCardNetworkType(),
                tokenServiceProvider = it.tokenServiceProvider.mapToDomainTokenProviderType(),
                walletId = it.walletId,
                deviceId = it.deviceId,
                tokenReferenceId = it.tokenReferenceId,
                cardDisplay = it.cardDisplay.mapToDomainCardDisplay(),
                cardholder = it.cardholder.mapToDomainCardholder()
            )
        }

/**
 * Copies name and last digits only. The receiver is non-null, so every provisioning response must
 * carry cardDisplay.
 */
private fun CardWalletProvisioningDetails.CardDisplay.mapToDomainCardDisplay(): CardWalletProvisioningDetails2.CardDisplay =
    CardWalletProvisioningDetails2.CardDisplay(
        name = name,
        lastDigits = lastDigits
    )

/**
 * A null cardholder stays null rather than becoming an empty object. The same holds for a null
 * address in the mapper below.
 */
private fun CardWalletProvisioningDetails.Cardholder?.mapToDomainCardholder(): CardWalletProvisioningDetails2.Cardholder? =
    this?.let {
        CardWalletProvisioningDetails2.Cardholder(
            name = it.name,
            address = it.address.mapToDomainCardholderAddress(),
            mobilePhone = it.mobilePhone
        )
    }

private fun CardWalletProvisioningDetails.Cardholder.CardholderAddress?.mapToDomainCardholderAddress(): CardWalletProvisioningDetails2.Cardholder.CardholderAddress? =
    this?.let {
        CardWalletProvisioningDetails2.Cardholder.CardholderAddress(
            addressLine1 = it.addressLine1,
            locality = it.locality,
            city = it.city,
            postalCode = it.postalCode,
            state = it.state,
            countryCode = it.countryCode
        )
    }

/**
 * Type and id come from the domain details rather than from constants. Flow and status are read
 * from the nested provisioningFlow and provisioningResult values.
 */
fun mapToUpdateProvisioningResultStatusRequest(
    cardProvisioningResultDetails: CardProvisioningResultDetails
): KRequestBody<UpdateCardProvisioningResultStatusRequest> =
    KRequestBody(
        type = cardProvisioningResultDetails.provisionRequestType,
        id = cardProvisioningResultDetails.provisionId,
        attributes = UpdateCardProvisioningResultStatusRequest(
            flow = cardProvisioningResultDetails.provisioningFlow.flow,
            status = cardProvisioningResultDetails.provisioningResult.status,
            tokenReferenceId = cardProvisioningResultDetails.tokenReferenceId
        )
    )

/**
 * The parameter accepts null, but a null cardId throws NullPointerException when the body is
 * built.
 */
fun mapUpdateCardPinRequest(cardId: String?, cipherText: String): KRequestBody<UpdateCardPinRequest> =
    KRequestBody(
        type = PIN_CHANGE_RESOURCE_TYPE,
        id = cardId!!,
        attributes = UpdateCardPinRequest(
            cipherText = cipherText
        )
    )

/**
 * Lowercases the description before comparing, so enum descriptions must be lowercase to match.
 * Unrecognised text gives OTHER.
 */
private fun mapDescriptionToCardType(response: CardResponse): CardType =
    when (response.description.lowercase()) {
        CardType.EFTPOS.description -> CardType.EFTPOS
        CardType.DEBIT.description -> CardType.DEBIT
        CardType.PAY_LATER.description -> CardType.PAY_LATER
        else -> CardType.OTHER
    }

private fun mapGamblingLockAdditionalInformation(information: CardGamblingLockStateResponse.AdditionalInformation?):
        CardGamblingLockState.AdditionalInformation? {
    return information?.let {
        CardGamblingLockState.AdditionalInformation(
            iconType = it.iconType,
            description = it.description
        )
    }
}

private fun mapEnrichedDescription(description: CardGamblingLockDisclaimerResponse.EnrichedDescription):
        CardGamblingLockDisclaimer.EnrichedDescription {
    return CardGamblingLockDisclaimer.EnrichedDescription(
        description = description.description,
        items = description.items
    )
}

/**
 * The nested additionalInformation may be null and goes through the nullable mapper below.
 */
private fun mapGamblingLockToDomain(lock: CardGamblingLockDisclaimerResponse.GamblingLock):
        CardGamblingLockDisclaimer.GamblingLock =
    CardGamblingLockDisclaimer.GamblingLock(
        lockState = lock.lockState,
        maskedCardNumber = lock.maskedCardNumber,
        additionalInformation = mapGamblingAdditionalInformationToDomain(lock.additionalInformation)
    )

private fun mapGamblingAdditionalInformationToDomain(
    information: CardGamblingLockDisclaimerResponse.AdditionalInformation?
): CardGamblingLockDisclaimer.AdditionalInformation? {
    return information?.let {
        CardGamblingLockDisclaimer.AdditionalInformation(
            iconType = it.iconType,
            description = it.description
        )
    }
}

/**
 * Lowercases the text before matching. An unknown icon defaults to HELP, the same result as an
 * explicit help match.
 */
private fun mapGamblingLockDisclaimerIconType(iconType: String): HomeShortcut =
    when (iconType.lowercase()) {
        HomeShortcut.CHATBOT.description -> HomeShortcut.CHATBOT
        HomeShortcut.HELP.description -> HomeShortcut.HELP
        HomeShortcut.CLOCK.description -> HomeShortcut.CLOCK
        else -> HomeShortcut.HELP
    }

/**
 * Keeps list order and size. Each disclaimer's icon text goes through the HomeShortcut fallback,
 * and its enriched description is copied field by field.
 */
private fun List<CardGamblingLockDisclaimerResponse.Disclaimers>.mapGamblingDisclaimerToDomain():
        List<CardGamblingLockDisclaimer.Disclaimers> =
    map { disclaimer ->
        CardGamblingLockDisclaimer.Disclaimers(
            title = disclaimer.title,
            iconType = mapGamblingLockDisclaimerIconType(disclaimer.iconType),
            enrichedDescription = mapEnrichedDescription(disclaimer.enrichedDescription)
        )
    }

/**
 * Resource type sent with lock requests and control-setting requests.
 */
private const val CARD_SETTINGS_RESOURCE_TYPE = "card-settings"
private const val GAMBLING_LOCK_RESOURCE_TYPE = "gambling-lock"
/**
 * Text placed before the PIN hex in mapPinBlock.
 */
private const val PIN_BLOCK_PREFIX = "01C104"
/**
 * Text placed between the PIN hex and the decoded card bytes in mapPinBlock.
 */
private const val PIN_BLOCK_PADDING = "FFFF"
/**
 * Compared ignoring case against the provisioning flow text.
 */
private const val PROVISIONING_FLOW_TYPE_PUSH = "Push"
private const val PIN_CHANGE_RESOURCE_TYPE = "pin-change"
/**
 * Compared ignoring case against each in-app provisioning entry.
 */
private const val IN_APP_GOOGLE_PAY_PROVISIONING = "Google"
private const val MANAGE_GAMBLING_LOCK_TITLE = "Manage Gambling Lock"
