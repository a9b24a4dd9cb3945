/*
 * Converts backend banking, wealth and insurance product models into display items for a products
 * list, with formatted amounts, spoken content descriptions and status banners. toDisplayModels
 * sends each product, by runtime type, to one builder. The loan builder uses toAmountInfo,
 * amountLabelRes and toBalanceSummary. The policy builder combines normalizeStatus,
 * buildCoverList, buildRiskItems (through buildRenewalSummary) and buildMissedInstalment. The
 * functions keep no shared state, but several builders set extra properties in apply blocks after
 * construction, reading values already stored on the new item.
 */
package app.product.mapping

import androidx.annotation.StringRes
import app.accounttype.AccountSummaryMapper
import app.banking.AvailableClaims
import app.banking.InsurancePolicy
import app.banking.LoanAccount
import app.banking.Policy
import app.banking.Product
import app.banking.ProductInfo
import app.banking.WealthAccount
import app.datetime.insertDashAfterThirdChar
import app.datetime.CalendarUtils.formatCalendar
import app.datetime.DateFormatHelper
import app.ui.util.brandSpokenName
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import app.ui.util.formatStateAndPostcode
import app.ui.util.prefixNegative
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import app.insurance.model.AccountItem
import app.insurance.model.AccountSummary
import app.insurance.model.BrandedItem
import app.insurance.model.LifePolicyItem
import app.insurance.model.MissedInstalmentItem
import app.insurance.model.PolicyDetails
import app.insurance.model.RiskItem
import app.insurance.model.WidgetConfig
import formatting.DatePattern
import app.util.MoneyFormat
import java.util.Calendar
import policy.PolicyStatus
import product.ProductType
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources

// -------------------------------------------------------------------------
// Top-level entry point
// -------------------------------------------------------------------------

/**
 * Maps a list of backend [Product] models into UI display-ready [BrandedItem] models.
 *
 * Each product type is converted via its type-specific builder.
 * Unknown [Product] subclasses are silently skipped.
 */
fun toDisplayModels(products: List<Product>): List<BrandedItem> = products
    .mapNotNull { product ->
        when (product) {
            is WealthAccount -> toWealthProductModel(product)
            is LoanAccount -> toBankingProductModel(product)
            is InsurancePolicy -> toPolicySummary(product)
            is Policy -> toInsurancePolicyModel(product)
            else -> null // Add new product data classes here
        }
    }
    .toList()

// -------------------------------------------------------------------------
// Per-product display builders
// -------------------------------------------------------------------------

/**
 * Maps a wealth product to its display item.
 */
fun toWealthProductModel(wealthProduct: WealthAccount): AccountSummary {
    // A null balance leaves accountDetail null rather than formatting a zero amount.
    return AccountSummary(
        iconRes = getBrandIcon(wealthProduct.brand),
        brandName = wealthProduct.brand.name,
        titleRes = InsuranceIconMapper.drawableFor(ProductType.WEALTH_ACCOUNT),
        accountName = productDisplayName(wealthProduct),
        accountNumber = wealthProduct.accountNumber,
        accountDetail = wealthProduct.balance?.let { MoneyFormat.formatDollars(it) },
        accountNote = wealthProduct.note
    ).apply {
        // Runs after construction, so it reads the brand name already stored on the item rather
        // than the product.
        accountLabel = brandSpokenName(this.brandName)
        // The spoken alias is derived from the stored account number, so both always describe the
        // same value.
        accountAlias = this.accountNumber.describeAccountNumber()
    }
}

/**
 * Maps a LoanAccount to a BankAccount display item for the products list.
 *
 * Key logic:
 * - Formats all monetary values using [MoneyFormat.formatDollars].
 * - Formats the BSB using [insertDashAfterThirdChar].
 * - duePayment and amountLabel depend on the product type (credit vs loan).
 */
fun toBankingProductModel(bankingProduct: LoanAccount): AccountItem {
    // Each nullable amount is formatted only when present, so a missing backend value reaches the
    // item as null rather than as a formatted zero.
    return AccountItem(
        brandId = getBrandIcon(bankingProduct.brand),
        brandName = bankingProduct.brand.name,
        brandIconRes = InsuranceIconMapper.drawableFor(bankingProduct.productType),
        accountName = productDisplayName(bankingProduct),
        accountNumber = bankingProduct.accountNumber,
        accountId = bankingProduct.accountId,
        currentBalance = bankingProduct.accountName.insertDashAfterThirdChar(),
        availableBalance = bankingProduct.currentBalance?.let { MoneyFormat.formatDollars(it) },
        dueAmount = bankingProduct.availableBalance?.let { MoneyFormat.formatDollars(it) },
        nextPaymentLabel = bankingProduct.totalDue?.let { MoneyFormat.formatDollars(it) },
        duePayment = bankingProduct.toAmountInfo(),
        statusLabelRes = bankingProduct.amountLabelRes(),
        nextPayment = bankingProduct.nextPayment?.toBalanceSummary(),
        productType = AccountSummaryMapper.toAccountType(bankingProduct.productType),
        enabled = bankingProduct.repaymentsPaused
    ).apply {
        // The content description reads back the item's own stored properties, so the spoken BSB
        // comes from the string placed in currentBalance, and the spoken balances come from
        // availableBalance and dueAmount.
        val payable = duePayment?.payableAmount
        // The label is spoken only with an amount. A loan whose originalAmount is null still gets
        // a DuePayment with a null payableAmount, and that label is dropped here.
        val payableLabel = if (payable != null) duePayment?.payableAmountLabel else null
        // Built last because it needs duePayment, statusLabelRes and nextPayment to be resolved;
        // the bannerPrefix is spoken only when amountLabelRes produced a title.
        contentDescription = AccountItem.ContentDescription(
            bannerPrefix = if (statusLabelRes != null) StringResources.statusIcon else null,
            brand = brandSpokenName(brandName),
            bsb = currentBalance.describeBsb(),
            accountNumber = accountNumber.describeAccountNumber(),
            currentBalance = availableBalance.prefixNegative(),
            availableBalance = dueAmount.prefixNegative(),
            duePayableAmountLabel = payableLabel,
            duePayableAmount = payable?.prefixNegative(),
            nextPaymentAmount = nextPayment?.amount.prefixNegative(),
            nextPaymentDate = nextPayment?.date,
            nextPaymentMinimumAmount = nextPayment?.minimumAmount.prefixNegative(),
            nextPaymentClosingAmount = nextPayment?.closingAmount.prefixNegative()
        )
    }
}

/**
 * Builds the policy card, its status banner, risk rows and optional missed-instalment detail, then
 * derives the badge and spoken text from the built item.
 */
fun toInsurancePolicyModel(policy: Policy): PolicyDetails {
    // The status is normalized before use, so every active-like state shares the ACTIVE banner
    // behaviour, while labelRes still comes from the raw status.
    return PolicyDetails(
        iconRes = getBrandBadge(policy.brand),
        brandName = policy.brand.name,
        policyNumber = policy.policyNumber,
        product = policy.getInsuranceType(),
        titleRes = InsuranceIconMapper.drawableFor(policy.productType),
        policyDescription = productDisplayName(policy),
        riskItems = policy.buildRiskItems(),
        status = normalizeStatus(policy.status),
        statusBanner = buildCoverList(
            policy = policy,
            status = normalizeStatus(policy.status),
            labelRes = policy.status.statusLabelRes(),
            titleRes = StringResources.coverListTitle
        ),
        detail = policy.buildMissedInstalment(),
        footnote = policy.reference
    ).apply {
        // The status item, when present, is always first in statusBanner, and only it uses
        // statusBannerIcon. So the badge appears only for a non-ACTIVE normalized status; claim
        // items alone never set it.
        badge = when (statusBanner.firstOrNull()?.iconRes) {
            ResourceIds.statusBannerIcon -> StringResources.badgeRes
            else -> null
        }
        // Reads policyDescription from the built item, which already holds the suffixed title-case
        // name from productDisplayName.
        note = brandSpokenName(policyDescription)
        // Mutates the RiskItem objects created by buildRiskItems, so each note matches its own
        // description.
        riskItems.forEach { risk ->
            risk.note = risk.description.formatStateAndPostcode()
        }
    }
}

/**
 * Builds the life-insurance card; the background icon depends only on how many insured persons the
 * policy lists.
 */
fun toPolicySummary(policy: InsurancePolicy): LifePolicyItem {
    // Exactly one insured person selects the single background; zero, two or more select the
    // multiple background.
    val icon = when (policy.insuredPersons.size) {
        1 -> ResourceIds.singleInsuredBackground
        else -> ResourceIds.multipleInsuredBackground
    }
    // Only the insured persons' names are kept, in the policy's order.
    return LifePolicyItem(
        brandId = getBrandBadge(policy.brand),
        brandName = policy.brand.name,
        policyNumber = policy.policyNumber,
        brandIconRes = InsuranceIconMapper.drawableFor(policy.issuer),
        lifeProductDescription = productDisplayName(policy),
        insuredPersons = policy.insuredPersons.map { it.name },
        iconRes = icon,
        active = policy.issuer == null
    ).apply {
        // Set after construction from the stored product description.
        ownerName = brandSpokenName(lifeProductDescription)
    }
}

/**
 * Builds the item details shown for a single policy number.
 */
fun toPolicyNumberDetails(policyNumber: String): ItemDetails.SubtitleItem {
    // Wraps the one policy number in a single-element list.
    return ItemDetails.SubtitleItem(false, listOf(policyNumber), false)
}

// -------------------------------------------------------------------------
// Amount info / label builders
// -------------------------------------------------------------------------

/**
 * Builds the combined amount display for the products list.
 *
 * Credit card: shows whichever of [LoanAccount.originalAmount] (total debt) or
 * [LoanAccount.creditLimit] is higher, each with its own label.
 * Loan: shows [LoanAccount.originalAmount] with the loan amount label.
 */
private fun LoanAccount.toAmountInfo(): AccountItem.DuePayment? {
    // Credit cards choose between debt and limit; the listed loan types always yield an item; any
    // other type yields null, so the row shows no amount.
    return when (this.productType) {
        ProductType.CREDIT_CARD -> {
            val limit = this.creditLimit
            val debt = this.originalAmount
            // Branches are tried in order. Both values present wins first, with no zero check, so
            // a zero debt and a zero limit still produce an item.
            when {
                // Example: limit 5000 and debt 6200 gives debt > limit, so 6200 is shown with
                // amountHigherLabel. With debt 4000 the limit is shown with amountLowerLabel,
                // including when the two are equal.
                limit != null && debt != null ->
                    if (debt > limit) {
                        AccountItem.DuePayment(
                            payableAmount = MoneyFormat.formatDollars(debt),
                            payableAmountLabel = StringResources.amountHigherLabel,
                            payableAmountTextStyle = StyleResources.amountDefault,
                            payableAmountTextColor = AppColors.secondaryText
                        )
                    } else
                        AccountItem.DuePayment(
                            payableAmount = MoneyFormat.formatDollars(limit),
                            payableAmountLabel = StringResources.amountLowerLabel,
                            payableAmountTextStyle = StyleResources.amountDefault,
                            payableAmountTextColor = AppColors.secondaryText
                        )

                // With only a limit, it is shown only when positive; a zero or negative limit
                // falls through to the debt check.
                limit != null && limit.toDouble() > 0.0 -> AccountItem.DuePayment(
                    payableAmount = MoneyFormat.formatDollars(limit),
                    payableAmountLabel = StringResources.amountLowerLabel,
                    payableAmountTextStyle = StyleResources.amountDefault,
                    payableAmountTextColor = AppColors.secondaryText
                )

                // With only a debt, it is shown only when positive; otherwise the card has no
                // amount and returns null.
                debt != null && debt.toDouble() > 0.0 -> AccountItem.DuePayment(
                    payableAmount = MoneyFormat.formatDollars(debt),
                    payableAmountLabel = StringResources.amountHigherLabel,
                    payableAmountTextStyle = StyleResources.amountDefault,
                    payableAmountTextColor = AppColors.secondaryText
                )

                else -> null
            }
        }

        // Loans always get a highlighted DuePayment, even when originalAmount is null, in which
        // case only the label and styling are set.
        ProductType.MORTGAGE_LOAN,
        ProductType.PERSONAL_LOAN,
        ProductType.SMALL_BUSINESS_LOAN,
        ProductType.COMMERCIAL_LOAN,
        ProductType.INSTALLMENT_LOAN ->
            AccountItem.DuePayment(
                payableAmount = this.originalAmount?.let { MoneyFormat.formatDollars(it) },
                payableAmountLabel = StringResources.amountLabel,
                payableAmountTextStyle = StyleResources.amountHighlight,
                payableAmountTextColor = AppColors.textHighlight
            )

        else -> null
    }
}

/**
 * Returns the string resource ID for the amount label.
 * Returns null for product types other than credit cards.
 */
private fun LoanAccount.amountLabelRes(): Int? {
    // Uses the same branch order and conditions as the credit-card case in toAmountInfo, so the
    // title always pairs with the amount that method chose.
    val limit = this.creditLimit
    val debt = this.originalAmount
    return when (this.productType) {
        ProductType.CREDIT_CARD -> when {
            // Example: limit 3000 and debt 3000 gives no debt > limit, so amountLowerTitle is
            // used, matching the limit shown with amountLowerLabel.
            limit != null && debt != null ->
                if (debt > limit) StringResources.amountHigherTitle else StringResources.amountLowerTitle

            // A limit of 0 with no debt reaches the final branch and yields null, as toAmountInfo
            // does.
            limit != null && limit.toDouble() > 0.0 -> StringResources.amountLowerTitle
            debt != null && debt.toDouble() > 0.0 -> StringResources.amountHigherTitle
            else -> null
        }

        else -> null
    }
}

// -------------------------------------------------------------------------
// Balance summary builder
// -------------------------------------------------------------------------

/**
 * Converts a [LoanAccount.NextPayment] to a [AccountItem.NextPayment].
 * Formats the date with the short-month display pattern and amounts as dollar strings.
 */
private fun LoanAccount.NextPayment.toBalanceSummary(): AccountItem.NextPayment {
    // Each field is converted independently; a null source field stays null in the result.
    return AccountItem.NextPayment(
        date = date?.let { DateFormatHelper.formatDate(it, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH) },
        closingAmount = closingAmount?.let { MoneyFormat.formatDollars(it) },
        minimumAmount = minimumAmount?.let { MoneyFormat.formatDollars(it) },
        amount = amount?.let { MoneyFormat.formatDollars(it) }
    )
}

// -------------------------------------------------------------------------
// Status label resolution
// -------------------------------------------------------------------------

@StringRes
private fun PolicyStatus.statusLabelRes(): Int? = when (this) {
    // These six active-like statuses share one label and match the set that normalizeStatus maps
    // to ACTIVE; the two lists must be changed together.
    PolicyStatus.ACTIVE,
    PolicyStatus.RENEWAL_PREPARATION,
    PolicyStatus.POLICY_LOCKED,
    PolicyStatus.ENDORSEMENT_INCOMPLETE,
    PolicyStatus.ENDORSEMENT_WAITING_PAYMENT,
    PolicyStatus.IN_REFERRAL -> StringResources.activeStatus

    // This when has no else branch, so the enum case list must cover every PolicyStatus; a new
    // status value must be added here before the code compiles.
    PolicyStatus.FUTURE_ACTIVE -> StringResources.futureActiveStatus
    PolicyStatus.CANCELLATION_PENDING -> StringResources.cancellationPendingStatus
    PolicyStatus.RENEWAL_DUE -> StringResources.renewalDueStatus
    PolicyStatus.RENEWAL_OVERDUE -> StringResources.renewalOverdueStatus
}

/**
 * Returns the string resource ID for the singular or plural count label.
 */
private fun countLabelRes(count: Int): Int =
    if (count > 1) StringResources.countPlural else StringResources.countSingular

// -------------------------------------------------------------------------
// Cover list builder
// -------------------------------------------------------------------------

private fun buildCoverList(
    policy: Policy,
    status: PolicyStatus,
    labelRes: Int?,
    titleRes: Int
): List<WidgetConfig> = buildList {
    // The status item is added before the claim items; the badge check in toInsurancePolicyModel
    // relies on this order.
    buildStatusCoverItem(status, labelRes, titleRes)?.let { add(it) }
    // A null result (no claims information) adds nothing, and an empty list adds nothing as well.
    policy.buildCoverItems()?.let { addAll(it) }
}

/**
 * Uses the policy's raw status, not the normalized one, so a RENEWAL_PREPARATION policy shows the
 * renewal-due date on its risks even though it gets no status banner. The policy's termStartDate
 * is passed as the renewal date.
 */
private fun Policy.buildRiskItems() = risks.map { policyTerm ->
    RiskItem(
        description = policyTerm.description,
        riskDate = buildRenewalSummary(
            terms = policyTerm.covers,
            status = status,
            renewalDate = this.termStartDate
        ),
        enabled = policyTerm.isBundled
    )
}

/**
 * Normalizes a [PolicyStatus] to the base status for banner display.
 * Active-like states (Active, RenewalPreparation, PolicyLocked, etc.) map to ACTIVE
 * so they all share the same banner.
 */
private fun normalizeStatus(status: PolicyStatus): PolicyStatus = when (status) {
    // Any status not listed keeps its own value, so the due, overdue, pending and future states
    // each keep a distinct banner.
    PolicyStatus.ACTIVE,
    PolicyStatus.RENEWAL_PREPARATION,
    PolicyStatus.POLICY_LOCKED,
    PolicyStatus.ENDORSEMENT_INCOMPLETE,
    PolicyStatus.ENDORSEMENT_WAITING_PAYMENT,
    PolicyStatus.IN_REFERRAL -> PolicyStatus.ACTIVE

    else -> status
}

/**
 * Produces the status banner entry, or null for ACTIVE, which includes every active-like state
 * after normalization.
 */
private fun buildStatusCoverItem(
    status: PolicyStatus,
    labelRes: Int?,
    titleRes: Int
): WidgetConfig? {
    // Active policies show no status banner, so only claim items can appear in their list.
    if (status == PolicyStatus.ACTIVE) return null

    // Only the two renewal states get the accent colour and a title in the banner; future-active
    // and cancellation-pending banners get the primary colour and no title.
    val isOverdueOrRenewalDue = status == PolicyStatus.RENEWAL_DUE ||
            status == PolicyStatus.RENEWAL_OVERDUE

    // Without a label, a config with every field null or false is returned instead of null, so the
    // list still gains an entry.
    return if (labelRes != null) {
        // Arguments are positional, so their order must follow the WidgetConfig constructor; the
        // fourth argument is true only for the renewal states.
        WidgetConfig(
            if (isOverdueOrRenewalDue) AppColors.accent else AppColors.primaryText,
            labelRes,
            ResourceIds.statusBannerIcon,
            isOverdueOrRenewalDue,
            if (isOverdueOrRenewalDue) titleRes else null,
            AppColors.secondaryText,
            null,
            false,
            false,
            null
        )
    } else {
        WidgetConfig(
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            false,
            null
        )
    }
}

private fun Policy.buildMissedInstalment(): MissedInstalmentItem? {
    // A policy without missedInstalment yields a null detail instead of an item.
    val statusAtPayment = this.missedInstalment ?: return null
    // The title, description and button text are resolved from the instalment's status and
    // outcome; url, outcome and amount are passed through unchanged.
    return MissedInstalmentItem(
        title = getInstalmentStatusMessage(statusAtPayment.status),
        description = getInstalmentStatusLabel(statusAtPayment.status),
        buttonText = getInstalmentOutcomeLabel(statusAtPayment.outcome),
        url = statusAtPayment.url,
        outcome = statusAtPayment.outcome,
        amount = statusAtPayment.amount
    )
}

/**
 * Builds the cover items for the policy's active and submitted claims.
 * Returns null when the policy has no claims information.
 */
private fun Policy.buildCoverItems(): MutableList<WidgetConfig>? {
    // A missing claims object returns null, while a present one always returns a list, which can
    // be empty when both counts are zero.
    val item = this.availableClaims ?: return null
    val items = mutableListOf<WidgetConfig>()

    // Active claims are added before submitted ones, and zero-count groups are skipped, so the
    // item builders below only see counts of one or more.
    if (item.active.count > 0) items.add(item.active.buildCoverItem())
    if (item.submitted.count > 0) items.add(item.submitted.buildBenefitItem())

    return items
}

/**
 * Example: count 3 gives the plural title and count label, shows the number 3, sets both count
 * flags true and gives no name. Count 1 gives the singular forms, no number, the flags true and
 * false, and the single claim's id as the name.
 */
private fun AvailableClaims.Active.buildCoverItem(): WidgetConfig {
    return WidgetConfig(
        AppColors.primaryText,
        coverTitleRes(),
        ResourceIds.coverIcon,
        true,
        countLabelRes(count),
        AppColors.secondaryText,
        if (count > 1) count else null,
        count >= 1,
        count > 1,
        singleCoverName(),
    )
}

/**
 * Any count other than 1 gets the plural title; buildCoverItems only calls this for counts above
 * zero.
 */
private fun AvailableClaims.Active.coverTitleRes(): Int = when (count) {
    1 -> StringResources.coverTitleSingular
    else -> StringResources.coverTitlePlural
}

/**
 * Assumes claimIds holds at least one id whenever count is 1; an empty list would throw here.
 */
private fun AvailableClaims.Active.singleCoverName(): String? =
    if (count == 1) claimIds[0] else null

/**
 * Follows the same count rules as active claims, but never sets the second count flag or a
 * single-claim name.
 */
private fun AvailableClaims.Submitted.buildBenefitItem(): WidgetConfig {
    return WidgetConfig(
        AppColors.primaryText,
        benefitTitleRes(),
        ResourceIds.benefitIcon,
        true,
        countLabelRes(count),
        AppColors.secondaryText,
        if (count > 1) count else null,
        count >= 1,
        false,
        null,
    )
}

/**
 * A count of 1 selects the singular title; larger counts select the plural.
 */
private fun AvailableClaims.Submitted.benefitTitleRes(): Int = when (count) {
    1 -> StringResources.benefitTitleSingular
    else -> StringResources.benefitTitlePlural
}

// -------------------------------------------------------------------------
// Renewal date summary
// -------------------------------------------------------------------------

/** Returns the latest of the given dates. */
private fun latestDate(dates: List<Calendar>): Calendar = dates.sorted().last()

/**
 * Returns a renewal summary for the given [terms] based on the first matching state.
 *
 * - [status] = [PolicyStatus.RENEWAL_DUE] / [PolicyStatus.RENEWAL_PREPARATION] → renewal due label with [renewalDate]
 * - [status] = [PolicyStatus.RENEWAL_OVERDUE] → renewal overdue label with [renewalDate], in the alert color
 * - All terms [PolicyStatus.CANCELLATION_PENDING] → cancellation label with the latest effective date, in the alert color
 * - All terms [PolicyStatus.FUTURE_ACTIVE] → future active label with the latest term start date
 * - Any cancellation or future terms → combined label with the latest of those dates
 * - Default → no label, the first term's end date
 */
private fun buildRenewalSummary(
    terms: List<ProductInfo.PolicyTerm>,
    status: PolicyStatus,
    renewalDate: Calendar
): RiskItem.RiskDate {
    // Uses the same short-month pattern as toBalanceSummary, so all displayed dates share one
    // format.
    val dateFormat = DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH

    // The policy-level renewal states take priority over every term status and show the policy's
    // renewal date without a colour.
    if (status == PolicyStatus.RENEWAL_DUE || status == PolicyStatus.RENEWAL_PREPARATION) {
        return RiskItem.RiskDate(
            null,
            StringResources.renewalDueDate,
            renewalDate.formatCalendar(dateFormat)
        )
    }

    // Overdue uses the same date as renewal due but adds the alert colour.
    if (status == PolicyStatus.RENEWAL_OVERDUE) {
        return RiskItem.RiskDate(
            AppColors.alert,
            StringResources.renewalOverdueDate,
            renewalDate.formatCalendar(dateFormat)
        )
    }

    // terms must not be empty: all returns true for an empty list, so it would take the
    // cancellation branch, and latestDate throws on an empty list.
    val allCancellationPending = terms.all { it.status == PolicyStatus.CANCELLATION_PENDING }
    val allFutureActive = terms.all { it.status == PolicyStatus.FUTURE_ACTIVE }

    // Checked before the future-active case, so an all-pending list always gets the cancellation
    // label in the alert colour.
    if (allCancellationPending) {
        // Latest effectiveDate among the pending terms
        val latest = latestDate(terms.map { it.effectiveDate })
        return RiskItem.RiskDate(
            AppColors.alert,
            StringResources.cancellationPendingDate,
            latest.formatCalendar(dateFormat)
        )
    }

    // Example: terms starting on 1 Mar and 15 Apr, both future-active, show the future-active
    // label with 15 Apr.
    if (allFutureActive) {
        // Latest termStartDate among the future-active terms
        val latest = latestDate(terms.map { it.termStartDate })
        return RiskItem.RiskDate(
            null,
            StringResources.futureActiveDate,
            latest.formatCalendar(dateFormat)
        )
    }

    // Cancellation + future start combined
    val cancelDates = terms
        .filter { it.status == PolicyStatus.CANCELLATION_PENDING }
        .map { it.effectiveDate }
    // Pending terms contribute effective dates and future-active terms contribute start dates;
    // terms in any other status contribute nothing.
    val futureDates = terms
        .filter { it.status == PolicyStatus.FUTURE_ACTIVE }
        .map { it.termStartDate }

    // Reached for mixed lists. Example: one pending term effective 10 Mar, one future term
    // starting 1 Apr and one plain term give the combined label with 1 Apr.
    if (cancelDates.isNotEmpty() || futureDates.isNotEmpty()) {
        // latestDate sorts by Calendar order and takes the last element, so the latest date from
        // either list is shown.
        val latest = latestDate(cancelDates + futureDates)
        return RiskItem.RiskDate(
            null,
            StringResources.cancellationAndFutureDate,
            latest.formatCalendar(dateFormat)
        )
    }

    // Default: first cover's end date without a label
    val dateStr = terms.first().termEndDate.formatCalendar(dateFormat)
    // Reached when no term is pending or future; only the first term's end date is shown, with
    // neither colour nor label.
    return RiskItem.RiskDate(null, null, dateStr)
}

/**
 * Get product display name
 */
fun productDisplayName(product: Product): String = when (product) {
    is LoanAccount, is WealthAccount -> toTitleCase(product.description)
    is Policy, is InsurancePolicy -> ensureInsuranceSuffix(toTitleCase(product.description))
    else -> throw IllegalArgumentException()
}
