/*
 * Turns policy, receipt and risk data into the summaries, labels, icons, banners, update links and
 * analytics names used by the policy screens. Most functions are plain lookups from an enum to a
 * string or drawable resource, or to a fixed event or endpoint key. The builders (policy summary,
 * risk item, car and home cover updates) read a Policy2 and call those lookups for each risk and
 * cover. Several lookups throw on input they do not map, so callers must pass only the policy and
 * action types listed here. The event-name lookup reverses the resolved label text that the
 * action-label lookup produces for deep links.
 */
package app.product.mapping

import androidx.annotation.DrawableRes
import app.action.Action
import app.banking.CoverDetails
import app.banking.Policy2
import app.banking.Policy2.CancellationLink
import app.banking.Policy2.InsuranceAndCriminalHistory
import app.banking.Policy2.PersonalDetails
import app.banking.Policy2.Premium
import app.banking.DraraLinReceipt
import app.banking.ProductInfo
import app.banking.VehiclePolicy
import app.claim.summary.PolicySummary
import app.datetime.toUri
import app.datetime.DateFormatHelper
import actiontype.ActionType
import brand.Brand
import app.insurance.HomeCoverDescriptionFormatter
import app.insurance.ListedDriversChecker
import app.insurance.MotorPolicyChecker
import app.insurance.model.CarCoverSummary
import app.insurance.model.RiskSummary
import app.insurance.model.UpdateCover
import app.insurance.model.UpdateCoverItem
import app.insurance.model.UpdateCoverItem.Message
import app.insurance.model.VehicleDetails
import app.insurance.model.VehicleDetails.Driver
import app.payment.MissedPaymentReceiptItem
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.util.MoneyFormat
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import formatting.DatePattern
import java.net.URI
import policy.ApprovalStatus
import policy.ContactMethod
import policy.DocumentType
import policy.DriverType
import policy.PolicyStatus
import policy.PolicyType
import product.ProductType

/**
 * Builds the policy header: the brand name is upper-cased, and the description is title-cased
 * before the insurance suffix is checked. The subtitles come from buildWidgetState, so any
 * policyType other than MOTOR or HOME throws here.
 */
fun buildPolicySummary(
    policyDetails: Policy2,
    policyType: PolicyType
) = PolicySummary(
    policyNumber = policyDetails.policyNumber,
    policyBrandName = policyDetails.brand.name.uppercase(),
    coverIcon = InsuranceIconMapper.drawableFor(policyDetails.productType),
    coverDescription = ensureInsuranceSuffix(
        toTitleCase(policyDetails.description)
    ),
    subtitles = buildWidgetState(policyDetails, policyType)
)

/**
 * One subtitle per risk description, stacked only when there is more than one risk. For example,
 * two risks give a stacked list of two, and zero risks give an empty, unstacked list.
 */
private fun buildWidgetState(policy: Policy2, policyType: PolicyType) =
    when (policyType) {
        PolicyType.MOTOR, PolicyType.HOME ->
            ItemDetails.SubtitleItem(
                    isStacked = policy.risks.size > 1,
                    subtitles = policy.risks.map { it.description },
                    false,
                    overrideSubtitleColour = AppColors.subtitleBackground
            )

        else -> throw IllegalArgumentException()
    }

/**
 * Only the two forward-looking statuses have a badge; every other status, including
 * RENEWAL_OVERDUE, gives null, so callers must treat a missing icon as normal.
 */
@DrawableRes
fun getStatusLabel(status: PolicyStatus): Int? = when (status) {
    PolicyStatus.CANCELLATION_PENDING -> ResourceIds.icStatusCancellationPending
    PolicyStatus.FUTURE_ACTIVE -> ResourceIds.icStatusFutureActive
    else -> null
}

/**
 * Pairs with getStatusLabel: the same two statuses get text, and every other status gives null.
 */
fun getStatusDescription(status: PolicyStatus): Int? = when (status) {
    PolicyStatus.CANCELLATION_PENDING -> StringResources.cancellationPendingDescription
    PolicyStatus.FUTURE_ACTIVE -> StringResources.futureActiveDescription
    else -> null
}

/**
 * Enum identity comparison, so this equals ==. RENEWAL_OVERDUE counts as needing attention even
 * though it has no status label or description above.
 */
fun needsAttention(status: PolicyStatus): Boolean {
    return status === PolicyStatus.CANCELLATION_PENDING || status === PolicyStatus.RENEWAL_OVERDUE
}

/**
 * Each deep link on the risk becomes one UpdateCover link labelled through getActionLabel. One
 * link whose type has no label throws, so the whole item fails.
 */
fun buildRiskItem(
    risk: ProductInfo,
    @DrawableRes imageRes: Int,
    brand: Brand
): UpdateCover {
    // Title and subtitle resources depend on whether the risk is a vehicle or home cover; any
    // other ProductInfo throws in riskLabelPair.
    val (title, subtitle) = riskLabelPair(risk)
    return UpdateCover(
        policyImage = imageRes,
        title = title,
        webviewTitle = subtitle,
        description = risk.description,
        brand = brand,
        links = risk.deepLinks.map { link ->
            UpdateCoverItem(
                nameResId = getActionLabel(link.type),
                url = link.url
            )
        }.toMutableList()
    )
}

/**
 * The first element is used as the title and the second as the webview title.
 */
private fun riskLabelPair(risk: ProductInfo): Pair<Int, Int> = when (risk) {
    is VehiclePolicy -> Pair(StringResources.carUpdateCoverTitle, StringResources.carUpdateCoverSubtitle)
    is CoverDetails -> Pair(StringResources.homeUpdateCoverTitle, StringResources.homeUpdateCoverSubtitle)
    else -> throw IllegalArgumentException("Cannot handle update cover risk type")
}

/**
 * A null productType reaches the else branch, so it gets the default banner rather than throwing.
 */
fun getProductBanner(productType: ProductType?): Int {
    return when (productType) {
        ProductType.BOAT -> ResourceIds.bannerBoat
        ProductType.MOTOR, ProductType.CAR, ProductType.COMPULSORY_THIRD_PARTY -> ResourceIds.bannerCar
        ProductType.CARAVAN -> ResourceIds.bannerCaravan
        ProductType.MOTORCYCLE -> ResourceIds.bannerMotorcycle
        ProductType.MOTOR_HOME -> ResourceIds.bannerMotorHome
        ProductType.STRATA, ProductType.LANDLORD, ProductType.APARTMENT_STYLE_RESIDENCE,
        ProductType.VILLAGE_STYLE_RESIDENCE,
        ProductType.ASSISTED_LIVING_RESIDENCE,
        ProductType.HOME -> ResourceIds.bannerHome
        else -> ResourceIds.bannerDefault
    }
}

/**
 * This when has no else branch, so adding a DriverType value will not compile until it gets a
 * label here.
 */
private fun getDriverTypeLabel(driverType: DriverType) = when (driverType) {
    DriverType.MAIN_DRIVER -> StringResources.mainDriverLabel
    DriverType.LISTED_DRIVER -> StringResources.listedDriverLabel
}

fun getBooleanLabel(isTrue: Boolean): Int = if (isTrue) StringResources.trueLabel else StringResources.falseLabel

/**
 * LIVE_CHAT and URL share one contact label; only PAY_NOW gets its own. Like the two
 * ApprovalStatus lookups below, this when has no else branch and must name every value.
 */
fun getInstalmentOutcomeLabel(instalmentOutcomeType: ContactMethod): Int {
    return when (instalmentOutcomeType) {
        ContactMethod.PAY_NOW -> StringResources.payNowLabel
        ContactMethod.LIVE_CHAT -> StringResources.instalmentContactLabel
        ContactMethod.URL -> StringResources.instalmentContactLabel
    }
}

fun getInstalmentStatusLabel(instalmentStatusType: ApprovalStatus): Int {
    return when (instalmentStatusType) {
        ApprovalStatus.REJECTED -> StringResources.instalmentRejectedLabel
        ApprovalStatus.MULTI_REJECTED -> StringResources.instalmentMultiRejectedLabel
        ApprovalStatus.PENDING -> StringResources.instalmentPendingLabel
    }
}

fun getInstalmentStatusMessage(instalmentStatusType: ApprovalStatus): Int {
    return when (instalmentStatusType) {
        ApprovalStatus.REJECTED -> StringResources.instalmentRejectedMessage
        ApprovalStatus.MULTI_REJECTED -> StringResources.instalmentMultiRejectedMessage
        ApprovalStatus.PENDING -> StringResources.instalmentPendingMessage
    }
}

/**
 * The receipt number is turned into text, and the amount and payment date go through the shared
 * money and Australian day-month-year formatters, so the receipt matches other screens.
 */
fun toPaymentReceipt(draraLinReceipt: DraraLinReceipt): MissedPaymentReceiptItem =
    MissedPaymentReceiptItem(
        receiptNumber = draraLinReceipt.receiptNumber.toString(),
        brandImage = getBrandBadge(draraLinReceipt.brand),
        policyNumber = draraLinReceipt.policyNumber,
        paymentAmount = MoneyFormat.formatDollars(draraLinReceipt.amount),
        paymentDate = DateFormatHelper.formatDateTime(
            draraLinReceipt.paymentDateTime,
            DatePattern.AUS_DAY_MONTH_YEAR_PATTERN
        )
    )

/**
 * Only the types listed here have a label. Any other ActionType, including ones used elsewhere,
 * throws with the type in the message, and that failure reaches buildRiskItem.
 */
private fun getActionLabel(actionType: ActionType) = when (actionType) {
    ActionType.HOME_SUM_INSURED -> StringResources.updateHomeSumInsured
    ActionType.HOME_PORTABLE_VALUABLES -> StringResources.updatePortableValuables
    ActionType.HOME_GENERAL_CONTENTS -> StringResources.updateGeneralContents
    ActionType.CHANGE_CONTENT_SUM_INSURED -> StringResources.updateContentSumInsured
    ActionType.CAR_LISTED_DRIVERS -> StringResources.updateListedDrivers
    ActionType.CAR_PARKING_ADDRESS -> StringResources.updateParkingAddress
    ActionType.CAR_CHANGE_REGISTRATION -> StringResources.updateRegistration
    ActionType.CAR_SWAP_MY_CAR -> StringResources.updateSwapCar
    ActionType.CAR_USAGE -> StringResources.updateCarUsage
    ActionType.CAR_AMOUNT_COVERED -> StringResources.updateAmountCovered
    ActionType.CAR_KILOMETRES_PER_YEAR -> StringResources.updateKilometres
    ActionType.CAR_FINANCE -> StringResources.updateCarFinance
    ActionType.POLICY_SELF_SERVICE_ONLINE -> StringResources.updatePolicyOnline
    else ->throw IllegalArgumentException(
        "Action type $actionType does not have a string associated to it"
    )
}

/**
 * Only the product disclosure statement has its own icon; every other document type shares the
 * generic one.
 */
@DrawableRes
fun getDocumentIcon(documentType: DocumentType): Int = when (documentType) {
    DocumentType.PRODUCT_DISCLOSURE_STATEMENT -> ResourceIds.icDocumentPds
    else -> ResourceIds.icDocument
}

@DrawableRes
fun getDocumentThumbnail(documentType: DocumentType) = when (documentType) {
    DocumentType.PRODUCT_DISCLOSURE_STATEMENT -> ResourceIds.thumbnailPds
    else -> ResourceIds.thumbnailDocument
}

/**
 * Both tax invoice types share one email type, while getDocumentEndpoint below keeps them apart.
 * Types without an email action give null.
 */
fun getDocumentEmailType(documentType: DocumentType): String? = when (documentType) {
    DocumentType.CERTIFICATE_OF_CURRENCY -> "email-coc"
    DocumentType.CERTIFICATE_OF_INSURANCE -> "email-coi"
    DocumentType.PAID_RENEWAL -> "email-paidrenewal"
    DocumentType.PAYMENT_RECEIPT -> "email-paymentreceipt"
    DocumentType.POLICY_SCHEDULE -> "email-pol-sched"
    DocumentType.CONFIRMATION_OF_INSURANCE -> "email-conf-ins"
    DocumentType.TAX_INVOICE_CURRENT, DocumentType.TAX_INVOICE_PREVIOUS -> "email-tax-invoice"
    else -> null
}

/**
 * Each listed type has its own endpoint key, and unlisted types give null. This list should match
 * the email list above, apart from the split tax invoice keys.
 */
fun getDocumentEndpoint(documentType: DocumentType): String? = when (documentType) {
    DocumentType.CERTIFICATE_OF_CURRENCY -> "app_get_documents_coc"
    DocumentType.CERTIFICATE_OF_INSURANCE -> "app_get_documents_coi"
    DocumentType.PAID_RENEWAL -> "app_get_documents_paidrenewal"
    DocumentType.PAYMENT_RECEIPT -> "app_get_documents_paymentreceipt"
    DocumentType.POLICY_SCHEDULE -> "app_get_documents_pol_sched"
    DocumentType.CONFIRMATION_OF_INSURANCE -> "app_get_documents_conf_ins"
    DocumentType.TAX_INVOICE_CURRENT -> "app_get_documents_tax_invoice_curr"
    DocumentType.TAX_INVOICE_PREVIOUS -> "app_get_documents_tax_invoice_prev"
    else -> null
}

// Maps a resolved update title to its event name.
fun toUpdateEventName(updateType: String, stringResolver: ResourceHelper): String? {
    // Each branch resolves its resource again and compares the text, top to bottom, and the first
    // equal string wins. A match happens only when updateType was resolved from the same resource
    // in the same locale. Text that matches no label gives null.
    return when (updateType) {
        stringResolver.getFormattedString(StringResources.updateListedDrivers) -> "app_update_listed_drivers"
        stringResolver.getFormattedString(StringResources.updateParkingAddress) -> "app_update_parking"
        stringResolver.getFormattedString(StringResources.updateRegistration) -> "app_update_car_registration"
        stringResolver.getFormattedString(StringResources.updateSwapCar) -> "app_update_swap_car"
        stringResolver.getFormattedString(StringResources.updateCarUsage) -> "app_update_usage"
        stringResolver.getFormattedString(StringResources.updateAmountCovered) -> "app_update_amount_covered"
        stringResolver.getFormattedString(StringResources.updateKilometres) -> "app_update_kms"
        stringResolver.getFormattedString(StringResources.updateCarFinance) -> "app_update_car_finance"
        stringResolver.getFormattedString(StringResources.updatePayment) -> "app_update_payment"
        stringResolver.getFormattedString(StringResources.updateContactDetails) -> "app_update_contact_details"
        stringResolver.getFormattedString(StringResources.updateHomeSumInsured) -> "app_update_building_sum_insured"
        stringResolver.getFormattedString(StringResources.updateGeneralContents) -> "app_update_contents"
        stringResolver.getFormattedString(StringResources.updatePortableValuables) -> "app_update_portable_valuables"
        else -> null
    }
}

/**
 * Only a card premium with a non-null coverage2 gives a payment link; any other premium, or a card
 * premium without coverage2, gives null.
 */
fun buildPaymentUpdate(premium: Premium): UpdateCoverItem? {
    return when (premium) {
        is Premium.CardPremium -> premium.coverage2?.let { coverage ->
            UpdateCoverItem(
                nameResId = StringResources.updatePayment,
                url = coverage.url
            )
        }
        else -> null
    }
}

/**
 * A null personalDetails or a null url both give null. When present, the link carries a
 * confirmation message with a title and body.
 */
fun buildContactDetailsUpdate(personalDetails: PersonalDetails?): UpdateCoverItem? {
    return personalDetails?.url?.let { uri ->
        UpdateCoverItem(
            nameResId = StringResources.updateContactDetails,
            url = uri.toUri(),
            message = Message(
                title = StringResources.contactDetailsMessageTitle,
                message = StringResources.contactDetailsMessageBody
            )
        )
    }
}

/**
 * Unlike the other builders, this one uses the link's own name, not a string resource.
 */
fun buildRenewalUpdate(cancellationLink: CancellationLink?): UpdateCoverItem? {
    return cancellationLink?.let {
        UpdateCoverItem(
            name = it.name,
            url = it.url.toUri(),
        )
    }
}

/**
 * Gives one CarCoverSummary per PolicyCover of each vehicle, so a vehicle with no PolicyCover
 * entries adds nothing. superIndex counts vehicles after non-vehicle risks are filtered out, and
 * subIndex counts covers within that vehicle. For example, the second vehicle's first cover gets
 * superIndex 1 and subIndex 0.
 */
fun buildCarUpdates(
    policyDetails: Policy2,
    canDisplayListedDriversUseCase: MotorPolicyChecker,
    canUpdateListedDriversUseCase: ListedDriversChecker
): List<CarCoverSummary> {
    var updates = ArrayList<CarCoverSummary>()
    // All covers of one vehicle share the same assetId and each gets its own copy of the vehicle's
    // listed-driver details. hideActions is worked out from the whole policy, so it is the same
    // for every entry.
    policyDetails.risks.filterIsInstance<VehiclePolicy>().forEachIndexed { index, cover ->
        cover.covers.filterIsInstance<VehiclePolicy.PolicyCover>().forEachIndexed { index2, c ->
            updates.add(
                CarCoverSummary(
                    description = c.details,
                    carDescription = cover.description,
                    registrationNumber = cover.registrationNumber,
                    status = getStatusLabel(c.status),
                    statusDescription = getStatusDescription(c.status),
                    superIndex = index,
                    subIndex = index2,
                    assetId = buildRiskKey(cover.description, index),
                    hideActions = canDisplayListedDriversUseCase.isSingleMotorPolicy(policyDetails),
                    listedDriversUpdate = buildListedDriversUpdate(
                        policyDetails,
                        canUpdateListedDriversUseCase,
                        cover
                    )
                )
            )
        }
    }

    return updates
}

/**
 * Uses the policy's brand and description with the vehicle's own listed drivers and the vehicle's
 * listed-drivers deep link. The link is null when the vehicle has none.
 */
private fun buildListedDriversUpdate(
    policy: Policy2,
    canUpdateListedDriversUseCase: ListedDriversChecker,
    vehicle: VehiclePolicy
): VehicleDetails {
    return VehicleDetails(
        registered = canUpdateListedDriversUseCase.hasCarListedDrivers(policy),
        brand = policy.brand,
        description = policy.description,
        link = findListedDriversUri(vehicle.deepLinks),
        covered = isEligibleForUpdate(
            policy.insuranceAndCriminalHistory
        ),
        drivers = vehicle.listedDrivers.toInstalments()
    )
}

/**
 * Each listed driver gets a type label, a birth date in the display date format and their claim
 * history.
 */
private fun List<VehiclePolicy.ListedDriver>.toInstalments(): List<Driver> {
    return this.map { item ->
        Driver(
            driverTypeTitle = getDriverTypeLabel(item.type),
            name = item.name,
            gender = item.gender,
            birthDate = DateFormatHelper.formatDate(
                item.birthdate,
                DatePattern.AUS_DISPLAY_DATE_PATTERN
            ),
            history = item.driverHistory.toLineItems()
        )
    }
}

/**
 * The claim date joins month and year with a space, so a month of "March" and a year of 2021 give
 * "March 2021".
 */
private fun List<VehiclePolicy.ListedDriver.DriverHistory>.toLineItems(): List<Driver.History> {
    return this.map { item ->
        Driver.History(
            description = item.description,
            claimDate = "${item.claimMonth} ${item.claimYear}"
        )
    }
}

/**
 * True only when both flags are present and false. A null history makes both fallbacks true, so
 * the result is false. Either flag true also gives false.
 */
private fun isEligibleForUpdate(insuranceAndCriminalHistory: InsuranceAndCriminalHistory?): Boolean =
    !(insuranceAndCriminalHistory?.hasInsuranceCancelled
        ?: true) && !(insuranceAndCriminalHistory?.hasCriminalOffence ?: true)

/**
 * Takes the first CAR_LISTED_DRIVERS action if there are several; none gives null.
 */
private fun findListedDriversUri(deepLinks: List<Action>): URI? {
    return deepLinks.firstOrNull { action ->
        action.type == ActionType.CAR_LISTED_DRIVERS
    }?.url
}

/**
 * Gives one RiskSummary per home cover even if it has no DetailedCover entries, in which case its
 * covers list is empty. quantity gets the risk's index and sortOrder gets the cover's index within
 * that risk.
 */
fun buildHomeCoverUpdates(policyDetails: Policy2, getHomeCoverSumInsuredUseCase: HomeCoverDescriptionFormatter): List<RiskSummary> {
    val coverItems = mutableListOf<RiskSummary>()
    policyDetails.risks.filterIsInstance<CoverDetails>().forEachIndexed { index, coverDetails ->
        val subCoverItems = mutableListOf<RiskSummary.CoverItem>()
        coverDetails.covers.filterIsInstance<CoverDetails.DetailedCover>().forEachIndexed { subIndex, cover ->
            subCoverItems.add(
                RiskSummary.CoverItem(
                    coverType = cover.details,
                    description = getHomeCoverSumInsuredUseCase.formatHomeCover(cover),
                    iconRes = getStatusLabel(cover.status),
                    titleRes = getStatusDescription(cover.status),
                    quantity = index,
                    sortOrder = subIndex
                )
            )
        }
        // The assetId uses the same key format as the car summaries, so one risk gets the same key
        // from both builders.
        coverItems.add(
            RiskSummary(
                riskDescription = coverDetails.description,
                covers = subCoverItems,
                assetId = buildRiskKey(coverDetails.description, index)
            )
        )
    }

    return coverItems
}

// Key made of the description without whitespace, followed by the risk index.
private fun buildRiskKey(description: String, index: Int): String {
    // Every whitespace character is dropped, not just spaces at the ends. For example, "My Home
    // Unit" at index 1 gives "MyHomeUnit/1", and the index keeps two risks with the same
    // description apart.
    val riskKey = description.filterNot { (it.isWhitespace()) }
    return "$riskKey/$index"
}
