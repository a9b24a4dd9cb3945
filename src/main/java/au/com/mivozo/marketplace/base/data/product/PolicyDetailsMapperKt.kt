/*
 * Converts policy response bodies into domain policy objects for motor, home and life products,
 * and maps instalment, document, excess and error values along the way. The motor and home entry
 * points share one generic builder that takes a risk-mapping lambda, so policy-level fields such
 * as dates, payment, discounts, reward and documents are mapped the same way and only the risk
 * lists differ. Life policies take a separate path that checks the policy number and description
 * before mapping. Most helpers are extensions that treat a null list as empty and a null
 * sub-object as absent. Failures are turned into a failed Single by mapPolicyDetailsError.
 */
package au.com.mivozo.marketplace.base.data.product

import app.analytics.Analytics2
import app.banking.CoverDetails
import app.banking.Excess
import app.banking.InsurancePolicy
import app.banking.MissedInstalment
import app.banking.Policy2 as Policy
import app.banking.PremiumPolicy
import app.banking.ProductInfo
import app.banking.SumInsuredType
import app.banking.VehiclePolicy
import app.datetime.parseCalendar
import app.datetime.parseLocalDate
import app.error.EligibilityFailure
import app.error.QuoteFailure
import app.error.StringResourceFailure
import app.error.YieldFailure
import logging.Logger
import app.res.StringResources
import app.util.roundToCents
import app.util.toBigDecimal as toAmount
import app.util.toBigDecimalOrNull as toAmountOrNull
import au.com.mivozo.marketplace.base.data.product.model.CoverResponse
import au.com.mivozo.marketplace.base.data.product.model.HomeCoverResponse
import au.com.mivozo.marketplace.base.data.product.model.HomeRiskResponse
import au.com.mivozo.marketplace.base.data.product.model.LifePolicyResponse
import au.com.mivozo.marketplace.base.data.product.model.ListedDriversResponse
import au.com.mivozo.marketplace.base.data.product.model.MotorCoverResponse
import au.com.mivozo.marketplace.base.data.product.model.MotorRiskResponse
import au.com.mivozo.marketplace.base.data.product.model.PolicyResponse
import au.com.mivozo.marketplace.base.data.product.model.RiskResponse
import au.com.mivozo.marketplace.common.data.base.mapper.mapDeepLink
import au.com.mivozo.marketplace.common.data.base.mapper.mapDeepLinks
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import brandresponse.parseBrand
import formatting.DatePattern
import io.reactivex.rxjava3.core.Single
import policy.ApprovalStatus
import policy.ContactMethod
import policy.DocumentType
import policy.DriverType
import policy.PaymentMethod
import policy.PrimaryStatus
import java.math.BigDecimal
import java.net.URI
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * Compared with the payment frequency ignoring case in mapPaymentMethod; a match puts the total
 * annual premium, not the instalment amount, on the result.
 */
private const val ANNUAL_FREQUENCY = "annual"

/**
 * Outcome strings are matched exactly and case-sensitively, so "paynow" falls through to
 * ContactMethod.URL.
 */
private const val PAY_NOW_OUTCOME = "PayNow"
private const val LIVE_CHAT_OUTCOME = "LiveChat"

/**
 * Matched exactly and case-sensitively in mapInstalmentStatus; any other spelling becomes PENDING.
 */
private const val REJECTED_STATUS = "Rejected"
private const val MULTI_REJECTED_STATUS = "MultiRejected"

/**
 * Only discounts with this attribute, in any case, become description strings; reward entries are
 * left out of that list.
 */
private const val DISCOUNT = "discount"

/**
 * Count of trailing characters kept from a card or account number, so "012345678" is shown as
 * "5678"; takeLast keeps shorter strings whole.
 */
private const val FOUR_DIGITS = 4
private const val REWARD = "reward"
/**
 * Finds, anywhere in a title and ignoring case, the word between "Tax Invoice -" and "Term",
 * allowing spaces around the dash; "Tax Invoice - Current Term" captures "Current".
 */
private val documentTaxInvoiceRegex = """Tax Invoice\s*-\s*(\w+)\s*Term""".toRegex(RegexOption.IGNORE_CASE)
/**
 * Group 1 is the captured term word; group 0 would be the whole match.
 */
private const val GROUP_INDEX = 1
/**
 * Compared with the captured word after lowercasing, so "CURRENT" and "Current" both match.
 */
private const val CURRENT_TERM = "current"
private const val PREVIOUS_TERM = "previous"
/**
 * A home optional cover with this description, in any case, sets the cover's selected flag and is
 * dropped from its optional cover list.
 */
private const val COMPLETE_REPLACEMENT_COVER_NAME = "complete replacement"

/**
 * Exact, case-sensitive match in mapToExcessType; "Excess" or null map to NON_PRIMARY.
 */
private const val PRIMARY_EXCESS_VALUE = "excess"

/**
 * Compared with the whole lowercased title in mapEmailDocumentType, which only runs for documents
 * without a URL.
 */
private const val DOCUMENT_PAYMENT_RECEIPT = "payment receipt"
private const val DOCUMENT_PAID_RENEWAL = "paid renewal"
private const val DOCUMENT_CERTIFICATE_OF_CURRENCY = "certificate of currency"
private const val DOCUMENT_CONFIRMATION_OF_INSURANCE = "confirmation of insurance"
private const val DOCUMENT_CERTIFICATE_OF_INSURANCE = "certificate of insurance"
private const val DOCUMENT_POLICY_SCHEDULE = "policy schedule"

/**
 * Compared with the sum insured type lowercased with Locale.ROOT; unmatched values give a null
 * type.
 */
private const val AMOUNT_COVERED = "amount covered"
private const val AGREED_VALUE = "agreed value"
private const val MARKET_VALUE = "market value"

private const val DRIVER_MAIN = "Main"

/**
 * Any string other than the two exact outcomes gives ContactMethod.URL.
 */
fun mapInstalmentOutcome(outcome: String): ContactMethod {
    return when (outcome) {
        PAY_NOW_OUTCOME -> ContactMethod.PAY_NOW
        LIVE_CHAT_OUTCOME -> ContactMethod.LIVE_CHAT
        else -> ContactMethod.URL
    }
}

/**
 * Unknown or differently cased statuses default to PENDING.
 */
fun mapInstalmentStatus(status: String): ApprovalStatus {
    return when (status) {
        REJECTED_STATUS -> ApprovalStatus.REJECTED
        MULTI_REJECTED_STATUS -> ApprovalStatus.MULTI_REJECTED
        else -> ApprovalStatus.PENDING
    }
}

/**
 * Each motor risk becomes a VehiclePolicy built from its first cover and its sorted drivers.
 */
fun mapToDomainMotorPolicy(
    policyResponse: ResponseBody<PolicyResponse<MotorRiskResponse>>
): Policy {
    return mapToDomainPolicy(policyResponse) { it.mapMotorRisks() }
}

/**
 * Each home risk becomes a CoverDetails that keeps all of its covers.
 */
fun mapToDomainHomePolicy(
    policyResponse: ResponseBody<PolicyResponse<HomeRiskResponse>>
): Policy {
    return mapToDomainPolicy(policyResponse) { it.mapHomeRisks() }
}

/**
 * Blank policy number or description makes validation throw IllegalArgumentException before any
 * mapping; beneficiaries and discounts without a name or description are dropped, and a null list
 * gives an empty one.
 */
fun mapToDomainLifePolicyDetails(
    policyResponse: ResponseBody<LifePolicyResponse>
): PremiumPolicy {
    // A body with no data or no attributes throws YieldFailure.
    val attributes = policyResponse.data?.attributes ?: throw YieldFailure()
    attributes.validateLifePolicyResponse()
    return PremiumPolicy(
        brand = parseBrand(attributes.brand),
        policyNumber = attributes.policyNumber,
        issuer = mapProductType(attributes.description),
        description = attributes.description,
        insuredPersons = attributes.insuredPersons.mapInsuredPersons(),
        premium = mapLifePremium(attributes.billingInfo),
        beneficiaries = attributes.beneficiaries?.mapNotNull { it.name } ?: emptyList(),
        discounts = attributes.discounts?.mapNotNull { it.description } ?: emptyList()
    )
}

/**
 * mapRisks receives attributes.risks and decides the concrete item type, so motor and home share
 * every other field mapping here.
 */
private fun <T : RiskResponse> mapToDomainPolicy(
    policyResponse: ResponseBody<out PolicyResponse<out T>>,
    mapRisks: (List<T>) -> List<ProductInfo>
): Policy {
    // Missing data or attributes each throw YieldFailure; the id is also required through the !!
    // below.
    val data = policyResponse.data ?: throw YieldFailure()
    val attributes = data.attributes ?: throw YieldFailure()
    // active is true only when eligibleToLodgeClaimOnline is exactly true, so null counts as
    // false.
    return Policy(
        policyId = data.id!!,
        brand = parseBrand(attributes.brand),
        policyNumber = attributes.policyNumber,
        productType = mapProductType(attributes.productInfo.description),
        description = attributes.productInfo.description,
        termStartDate = attributes.termStartDate.parseCalendar(DatePattern.ISO_DATE_PATTERN),
        risks = mapRisks(attributes.risks),
        status = mapToPolicyStatus(attributes.status),
        policyName = attributes.sunpay?.companyCode,
        displayName = attributes.sunpay?.businessLine,
        renewable = attributes.mapRenewableBySunpay(),
        reference3 = attributes.updateAndRenewLink?.url,
        cancellationLink = attributes.cancellationLink.mapCancellationLink(),
        termExpiryDate = attributes.termEndDateTime.parseCalendar(DatePattern.ISO_OFFSET_DATE_TIME_PATTERN),
        effectiveDate = attributes.effectiveDate.parseCalendar(DatePattern.ISO_DATE_PATTERN),
        premium2 = attributes.mapPaymentMethod(),
        discounts = mapDiscounts(attributes.discounts),
        reward = mapReward(attributes),
        documents = mapDocuments(attributes.documents),
        coverage = attributes.emailPreferenceUpdate?.let { mapDeepLink(it) },
        personalDetails = attributes.personalDetails.mapPersonalDetails(),
        active = attributes.eligibleToLodgeClaimOnline == true,
        insuranceAndCriminalHistory = mapInsuranceAndCriminalHistory(attributes.insuranceAndCriminalHistory),
        missedInstalment = mapMissedInstalment(attributes.missedInstalment)
    )
}

/**
 * A null link gives null; otherwise name and url are copied unchanged.
 */
private fun PolicyResponse.CancellationLink?.mapCancellationLink(): Policy.CancellationLink? {
    return this?.let {
        Policy.CancellationLink(
            name = it.name,
            url = it.url,
        )
    }
}

/**
 * Status and outcome go through the public mappers, so unknown strings become PENDING and URL; a
 * null amount stays null.
 */
private fun mapMissedInstalment(instalment: PolicyResponse.MissedInstalment?): MissedInstalment? =
    instalment?.let {
        MissedInstalment(
            status = mapInstalmentStatus(it.status),
            amount = it.amount?.toAmount(),
            outcome = mapInstalmentOutcome(it.outcome),
            url = it.url
        )
    }

/**
 * Renewal needs a non-empty company code and business line and a true renewablePayNow; a null
 * sunpay, an empty string or a null flag all give false.
 */
private fun PolicyResponse<*>.mapRenewableBySunpay(): Boolean {
    return if (!sunpay?.companyCode.isNullOrEmpty() && !sunpay?.businessLine.isNullOrEmpty()) {
        renewablePayNow ?: false
    } else {
        false
    }
}

/**
 * Branches are tried in order: annual frequency in any case, then null frequency, then card, then
 * bank. For example "Monthly" with no creditCardType reaches the bank branch, which needs
 * accountType and accountNumber.
 */
private fun PolicyResponse<*>.mapPaymentMethod(): Policy.Premium {
    val isAnnualPremium = ANNUAL_FREQUENCY.equals(paymentDetails.frequency, ignoreCase = true)
    // Converted up front but used only by the annual and null-frequency branches.
    val totalAnnualPremiumPrice = totalAnnualPremium?.toAmount()
    return when {
        isAnnualPremium -> {
            Policy.Premium(
                frequency = paymentDetails.frequency,
                amount = totalAnnualPremiumPrice
            )
        }

        paymentDetails.frequency == null -> {
            Policy.Premium(
                frequency = null,
                amount = totalAnnualPremiumPrice
            )
        }

        // A card type requires a card number through !!; debitDay is stored as fee and the amount
        // is the instalment, not the annual total.
        paymentDetails.creditCardType != null -> {
            Policy.Premium.CardPremium(
                type = PaymentMethod.CREDIT_CARD,
                description = paymentDetails.creditCardType,
                number = paymentDetails.creditCardNumber!!,
                fee = paymentDetails.debitDay,
                frequency = paymentDetails.frequency,
                amount = paymentDetails.instalmentAmount?.toAmount(),
                coverage = paymentDetails.paymentDetailsUpdate?.let { mapDeepLink(it) }
            )
        }

        else -> {
            // Everything not matched above is treated as a bank account, so accountType and
            // accountNumber must both be present.
            Policy.Premium.CardPremium(
                type = PaymentMethod.BANK_ACCOUNT,
                description = paymentDetails.accountType!!,
                number = paymentDetails.accountNumber!!,
                fee = paymentDetails.debitDay,
                frequency = paymentDetails.frequency,
                amount = paymentDetails.instalmentAmount?.toAmount(),
                coverage = paymentDetails.paymentDetailsUpdate?.let { mapDeepLink(it) }
            )
        }
    }
}

/**
 * Only the first cover of each risk is mapped, and first() throws NoSuchElementException on an
 * empty list. sortedBy is stable, so drivers of the same type keep response order.
 */
private fun List<MotorRiskResponse>.mapMotorRisks(): List<VehiclePolicy> {
    return this.map {
        VehiclePolicy(
            description = it.description,
            deepLinks = mapDeepLinks(it.deepLinks),
            parkingAddress = it.address,
            cover = it.covers.first().mapMotorCover(),
            registrationNumber = it.vehicleRegistration,
            listedDrivers = it.listedDrivers.mapListedDrivers().sortedBy { driver -> driver.type }
        )
    }
}

/**
 * Home risks map every cover, unlike motor risks, which use only the first.
 */
private fun List<HomeRiskResponse>.mapHomeRisks(): List<CoverDetails> {
    return this.map {
        CoverDetails(
            description = it.description,
            featured = it.eligibleForSelviTec,
            covers = it.covers.mapHomeCovers(),
            deepLinks = mapDeepLinks(it.deepLinks)
        )
    }
}

/**
 * sumInsured becomes premium and the sum insured type becomes additionalInfo, which is null for
 * unknown types.
 */
private fun MotorCoverResponse.mapMotorCover(): VehiclePolicy.PolicyCover {
    return VehiclePolicy.PolicyCover(
        termStartDate = this.termStartDate.parseCalendar(DatePattern.ISO_DATE_PATTERN),
        termEndDate = this.termEndDate.parseCalendar(DatePattern.ISO_DATE_PATTERN),
        effectiveDate = this.effectiveDate.parseCalendar(DatePattern.ISO_DATE_PATTERN),
        status = mapToPolicyStatus(this.status),
        details = this.details,
        premium = this.sumInsured?.toAmount(),
        additionalInfo = this.sumInsuredType.mapSumInsuredType(),
        optionalCovers = optionalCovers.mapOptionalCovers(),
        excesses = excesses.mapMotorExcess()
    )
}

/**
 * sumInsured is stored as excessAmount; a complete replacement cover is reported through selected
 * instead of the optional cover list.
 */
private fun List<HomeCoverResponse>.mapHomeCovers(): List<CoverDetails.DetailedCover> {
    return this.map {
        CoverDetails.DetailedCover(
            termStartDate = it.termStartDate.parseCalendar(DatePattern.ISO_DATE_PATTERN),
            termEndDate = it.termEndDate.parseCalendar(DatePattern.ISO_DATE_PATTERN),
            effectiveDate = it.effectiveDate.parseCalendar(DatePattern.ISO_DATE_PATTERN),
            status = mapToPolicyStatus(it.status),
            details = it.details,
            excessAmount = it.sumInsured?.toAmount(),
            optionalCovers = it.optionalCovers.mapHomeOptionalCovers(),
            selected = it.optionalCovers.hasCompleteReplacementCover(),
            excesses = it.excesses.mapHomeExcess()
        )
    }
}

/**
 * A null driver list gives an empty list, and a null driverHistory gives an empty history.
 */
private fun List<ListedDriversResponse>?.mapListedDrivers(): List<VehiclePolicy.ListedDriver> {
    return this.orEmpty().map {
        VehiclePolicy.ListedDriver(
            type = it.type.mapToDriverType(),
            name = it.name,
            gender = it.gender,
            birthdate = it.birthdate.parseLocalDate(DatePattern.ISO_DATE_PATTERN),
            driverHistory = it.driverHistory?.map { history ->
                VehiclePolicy.ListedDriver.DriverHistory(
                    claimMonth = history.claimMonth.formatClaimMonth(),
                    claimYear = history.claimYear,
                    description = history.description
                )
            } ?: emptyList()
        )
    }
}

/**
 * Each amount is parsed with toAmountOrNull, and a null dateOfBirth stays null.
 */
private fun List<LifePolicyResponse.InsuredPerson>.mapInsuredPersons(): List<InsurancePolicy.InsuredPerson> {
    return this.map { person ->
        InsurancePolicy.InsuredPerson(
            name = person.name,
            dateOfBirth = person.dateOfBirth?.let {
                it.parseCalendar(DatePattern.ISO_DATE_PATTERN)
            },
            gender = person.gender,
            monthlyBenefitAmount = person.monthlyBenefitAmount.toAmountOrNull(),
            occupation = person.occupation,
            smoker = person.smoker,
            sumInsuredAmount = person.sumInsuredAmount.toAmountOrNull(),
            covers = person.covers.mapCovers()
        )
    }
}

/**
 * A missing variableSumInsuredIndicator defaults to false.
 */
private fun List<LifePolicyResponse.InsuredPerson.Cover>.mapCovers(): List<InsurancePolicy.InsuredPerson.Cover> {
    return this.map {
        InsurancePolicy.InsuredPerson.Cover(
            accidentalBenefitPeriod = it.accidentalBenefitPeriod,
            benefitName = it.benefitName,
            frequencyPaymentAmount = it.frequencyPaymentAmount.toAmountOrNull(),
            monthlyBenefitAmount = it.monthlyBenefitAmount.toAmountOrNull(),
            sicknessBenefitPeriod = it.sicknessBenefitPeriod,
            sumInsuredAmount = it.sumInsuredAmount.toAmountOrNull(),
            waitingPeriod = it.waitingPeriod,
            variableSumInsuredIndicator = it.variableSumInsuredIndicator ?: false
        )
    }
}

/**
 * With no billing info, a default Premium() is returned. A card number takes precedence over an
 * account number for both the method and the masked number.
 */
private fun mapLifePremium(billingInfo: LifePolicyResponse.BillingInfo?): PremiumPolicy.Premium {
    return billingInfo?.let {
        val method = when {
            it.creditCardNumber != null -> PaymentMethod.CREDIT_CARD
            it.accountNumber != null -> PaymentMethod.BANK_ACCOUNT
            else -> null
        }
        // With no card number and account "987654321", this gives "4321"; with neither number,
        // method and mask are both null.
        val maskedNumber = (it.creditCardNumber ?: it.accountNumber)?.takeLast(FOUR_DIGITS)

        PremiumPolicy.Premium(
            frequency = it.frequency,
            amount = it.frequencyPremium.toAmountOrNull(),
            nextPayment = it.nextPremiumDate?.let { date ->
                date.parseCalendar(DatePattern.ISO_DATE_PATTERN)
            },
            type = method,
            obfuscatedNumber = maskedNumber
        )
    } ?: PremiumPolicy.Premium()
}

/**
 * Uses the first discount whose attribute is "reward" in any case, and only when the policy has
 * exactly one risk; two risks give null even if a reward exists.
 */
private fun mapReward(response: PolicyResponse<*>): Policy.Reward? {
    val discount = response.discounts?.firstOrNull {
        it.attribute.equals(REWARD, ignoreCase = true)
    }

    // A reward is only mapped for policies with a single risk
    return if (response.risks.size == 1 && discount != null) {
        // Any IllegalArgumentException raised here, including the one for a missing value, is
        // logged and turns the reward into null; a missing amount instead defaults to zero rounded
        // to cents.
        try {
            Policy.Reward(
                name = discount.description,
                type = discount.value ?: throw IllegalArgumentException(),
                creditAmount = discount.amountValue?.toAmount()
                    ?: BigDecimal.ZERO.roundToCents()
            )
        } catch (exception: IllegalArgumentException) {
            Logger.warn("Reward has missing fields. Mapping to null.")
            null
        }
    } else {
        null
    }
}

/**
 * A null list gives an empty list; order follows the response.
 */
private fun mapDiscounts(discounts: List<PolicyResponse.Discount>?): List<String> {
    return discounts.orEmpty()
        .filter { it.attribute.equals(DISCOUNT, ignoreCase = true) }
        .map { it.description }
}

/**
 * Null or blank descriptions become null, and a present url is parsed with java.net.URI, whose
 * constructor throws URISyntaxException on malformed input.
 */
private fun mapDocuments(documents: List<PolicyResponse.Document>?): List<Policy.Document> {
    return documents.orEmpty()
        .map { document ->
            Policy.Document(
                title = document.title,
                description = document.description.takeIf { !it.isNullOrBlank() },
                url = document.url?.let { URI(it) },
                type = mapDocumentType(document)
            )
        }
}

/**
 * "TAX INVOICE - Previous Term" gives TAX_INVOICE_PREVIOUS. A tax invoice with another term, such
 * as "Renewal", or a title with no match, falls back to the default type.
 */
fun mapDocumentType(document: PolicyResponse.Document): DocumentType {
    return documentTaxInvoiceRegex.find(document.title)?.let { match ->
        when (match.groupValues[GROUP_INDEX].lowercase()) {
            CURRENT_TERM -> DocumentType.TAX_INVOICE_CURRENT
            PREVIOUS_TERM -> DocumentType.TAX_INVOICE_PREVIOUS
            else -> document.mapDefaultDocumentType()
        }
    } ?: document.mapDefaultDocumentType()
}

/**
 * Any document with a URL is typed as a product disclosure statement whatever its title; only
 * documents without a URL are typed by title.
 */
private fun PolicyResponse.Document.mapDefaultDocumentType(): DocumentType {
    return url?.let {
        DocumentType.PRODUCT_DISCLOSURE_STATEMENT
    } ?: mapEmailDocumentType(title)
}

/**
 * The whole lowercased title must equal a known name, so "Payment Receipt 2" becomes
 * PORTABLE_DOCUMENT_FORMAT.
 */
private fun mapEmailDocumentType(title: String): DocumentType {
    return when (title.lowercase()) {
        DOCUMENT_PAYMENT_RECEIPT -> DocumentType.PAYMENT_RECEIPT
        DOCUMENT_PAID_RENEWAL -> DocumentType.PAID_RENEWAL
        DOCUMENT_CERTIFICATE_OF_CURRENCY -> DocumentType.CERTIFICATE_OF_CURRENCY
        DOCUMENT_CONFIRMATION_OF_INSURANCE -> DocumentType.CONFIRMATION_OF_INSURANCE
        DOCUMENT_CERTIFICATE_OF_INSURANCE -> DocumentType.CERTIFICATE_OF_INSURANCE
        DOCUMENT_POLICY_SCHEDULE -> DocumentType.POLICY_SCHEDULE
        else -> {
            DocumentType.PORTABLE_DOCUMENT_FORMAT
        }
    }
}

/**
 * A null section gives null; otherwise fields are copied one to one.
 */
private fun PolicyResponse.PersonalDetails?.mapPersonalDetails(): Policy.PersonalDetails? {
    return this?.let {
        Policy.PersonalDetails(
            postalAddress = it.postalAddress,
            emailAddress = it.emailAddress,
            contactNumbers = it.contactNumbers,
            contactPreference = it.contactPreference,
            url = it.url
        )
    }
}

/**
 * A null history gives null; both flags are copied as they are.
 */
private fun mapInsuranceAndCriminalHistory(history: PolicyResponse.InsuranceAndCriminalHistory?): Policy.InsuranceAndCriminalHistory? =
    history?.let {
        Policy.InsuranceAndCriminalHistory(
            hasInsuranceCancelled = it.hasInsuranceCancelled,
            hasCriminalOffence = it.hasCriminalOffence
        )
    }

/**
 * Motor optional covers keep every entry, including a complete replacement cover.
 */
private fun List<CoverResponse.OptionalCover>?.mapOptionalCovers(): List<ProductInfo.PolicyTerm.OptionalCover> {
    return this.orEmpty().map {
        ProductInfo.PolicyTerm.OptionalCover(
            description = it.description,
            type = it.attribute
        )
    }
}

/**
 * Motor excess values keep their type, while the home variant drops it.
 */
private fun List<CoverResponse.Excess>?.mapMotorExcess(): List<Excess> {
    return this.mapExcess(
        mapValue = { value ->
            Excess.ExcessValue(
                amount = value.amount.toAmount(),
                type = value.type
            )
        }
    )
}

/**
 * Removes complete replacement covers, which hasCompleteReplacementCover reports separately.
 */
private fun List<CoverResponse.OptionalCover>?.mapHomeOptionalCovers(): List<ProductInfo.PolicyTerm.OptionalCover> {
    return this.orEmpty().filterNot { it.description.isCompleteReplacementCover() }.map {
        ProductInfo.PolicyTerm.OptionalCover(
            description = it.description,
            type = it.attribute
        )
    }
}

/**
 * A null list gives false.
 */
private fun List<CoverResponse.OptionalCover>?.hasCompleteReplacementCover(): Boolean {
    return this?.any { it.description.isCompleteReplacementCover() } ?: false
}

private fun String.isCompleteReplacementCover(): Boolean {
    return this.lowercase() == COMPLETE_REPLACEMENT_COVER_NAME
}

private fun List<CoverResponse.Excess>?.mapHomeExcess(): List<Excess> {
    return this.mapExcess(
        mapValue = { value ->
            Excess.ExcessValue(
                amount = value.amount.toAmount()
            )
        }
    )
}

// Excesses that fail to map are skipped
private fun List<CoverResponse.Excess>?.mapExcess(mapValue: (CoverResponse.ExcessValue) -> Excess.ExcessValue): List<Excess> {
    // Only IllegalArgumentException is caught, and one failing value drops its whole excess, not
    // just that value; other exceptions propagate.
    return this.orEmpty().mapNotNull { excess ->
        try {
            Excess(
                description = excess.description,
                type = excess.type.mapToExcessType(),
                values = excess.values.map(mapValue)
            )
        } catch (exception: IllegalArgumentException) {
            null
        }
    }
}

/**
 * Matches "Main" ignoring case; null or any other value gives LISTED_DRIVER.
 */
private fun String?.mapToDriverType(): DriverType {
    return if (this.equals(DRIVER_MAIN, ignoreCase = true)) {
        DriverType.MAIN_DRIVER
    } else {
        DriverType.LISTED_DRIVER
    }
}

/**
 * Exact match only, so null and other cases give NON_PRIMARY.
 */
private fun String?.mapToExcessType(): PrimaryStatus {
    return if (this == PRIMARY_EXCESS_VALUE) {
        PrimaryStatus.PRIMARY
    } else {
        PrimaryStatus.NON_PRIMARY
    }
}

/**
 * Month.of throws DateTimeException outside 1 to 12; 3 gives "Mar" in English whatever the device
 * locale.
 */
private fun Int.formatClaimMonth(): String {
    return Month.of(this).getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
}

/**
 * "Agreed Value" gives AGREED_VALUE; null or any other text gives null.
 */
private fun String?.mapSumInsuredType(): SumInsuredType? {
    return when (this?.lowercase(Locale.ROOT)) {
        MARKET_VALUE -> SumInsuredType.MARKET_VALUE
        AGREED_VALUE -> SumInsuredType.AGREED_VALUE
        AMOUNT_COVERED -> SumInsuredType.AMOUNT_COVERED
        else -> null
    }
}

/**
 * Checks only the policy number and description; all other fields are mapped as they come.
 */
private fun LifePolicyResponse.validateLifePolicyResponse() {
    if (policyNumber.isBlank() || description.isBlank()) {
        throw IllegalArgumentException()
    }
}

/**
 * Always returns a failed Single: quote and eligibility failures become string-resource failures
 * carrying their messages, and every other mapped failure passes through unchanged.
 */
fun mapPolicyDetailsError(throwable: Throwable, dynatraceRepository: Analytics2): Single<Policy> {
    val mappedException = when (val appFailure = mapException(throwable, dynatraceRepository)) {
        is QuoteFailure -> StringResourceFailure(StringResources.quoteFailureMessage)
        is EligibilityFailure -> StringResourceFailure(StringResources.eligibilityFailureMessage)
        else -> appFailure
    }
    return Single.error(mappedException)
}
