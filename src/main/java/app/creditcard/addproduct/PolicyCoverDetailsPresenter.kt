/*
 * Fills a policy cover details screen from a product and one of its terms. showRisk stores the
 * optional renewal info and binds the common parts from the chosen term: status badge, period,
 * features and renewal banner. It then binds the parts specific to a VehiclePolicy or CoverDetails
 * risk, ending with the excess lists split into primary and non-primary groups. attach must run
 * before showRisk, because display and router are lateinit. The stored renewal info backs
 * hasRenewalInfo and navigateToRenewal.
 */
package app.creditcard.addproduct

import androidx.annotation.StringRes
import au.com.mivozo.marketplace.base.domain.analytics.PolicyAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.banking.Excess
import app.banking.CoverDetails
import app.banking.ProductInfo
import app.banking.VehiclePolicy
import app.dialog.CellIconTitleItem
import app.insurance.CoverValueFormatter
import app.insurance.HomeCoverDescriptionFormatter
import app.insurance.RenewalStatusChecker
import app.insurance.model.NonPrimaryExcessListItem
import app.insurance.model.PolicyBannerViewModel
import app.insurance.model.UpdateCover
import app.product.mapping.AgreedValueLabelMapper
import app.product.mapping.formatFullDate
import app.product.mapping.mapStatusToBanner
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.util.formatDollars
import policy.PolicyStatus

class PolicyCoverDetailsPresenter(
    private val isPolicyRenewalRequiredUseCase: RenewalStatusChecker,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getMotorCoverSumInsuredUseCase: CoverValueFormatter,
    private val getHomeCoverSumInsuredUseCase: HomeCoverDescriptionFormatter,
) : LifecycleListener {

    private lateinit var display: PolicyCoverDetailsDisplay
    private lateinit var router: PolicyCoverDetailsRouter
    private var currentRisk: ProductInfo? = null
    private var renewalInfo: UpdateCover? = null

    fun attach(display: PolicyCoverDetailsDisplay, router: PolicyCoverDetailsRouter) {
        this.display = display
        this.router = router
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(PolicyAnalyticsEvents.POLICY_COVER_DETAILS_PAGE)
    }

    fun showRisk(risk: ProductInfo, policyStatus: PolicyStatus, termIndex: Int, renewalInfo: UpdateCover?) {
        this.renewalInfo = renewalInfo
        bindRisk(risk, policyStatus, termIndex)
    }

    fun hasRenewalInfo(): Boolean {
        return renewalInfo != null
    }

    /**
     * Returns null and opens nothing when showRisk was given no renewal info.
     */
    fun navigateToRenewal(): Unit? = renewalInfo?.let { router.openRenewal(it) }

    private fun bindRisk(risk: ProductInfo, policyStatus: PolicyStatus, termIndex: Int) {
        currentRisk = risk

        display.setTitle(risk.description)

        // termIndex must be a valid index into risk.covers, or the list lookup throws.
        val term = risk.covers[termIndex]
        bindSumInsured(term)

        // Overdue is shown only when the checker reports renewal due and the status is
        // RENEWAL_OVERDUE. Any other due status shows the plain due banner.
        if (isPolicyRenewalRequiredUseCase.isRenewalDue(policyStatus)) {
            if (policyStatus == PolicyStatus.RENEWAL_OVERDUE) {
                display.showRenewalOverdue()
            } else {
                display.showRenewalDue()
            }
        }

        // A risk of any other type gets only the common bindings above.
        if (risk is VehiclePolicy) {
            bindMotorCover(risk)
        } else if (risk is CoverDetails) {
            bindHomeCover(risk, termIndex)
        }
    }

    private fun bindHomeCover(risk: CoverDetails, termIndex: Int) {
        // The cast throws if the term at termIndex is not a DetailedCover.
        val cover = risk.covers[termIndex] as CoverDetails.DetailedCover
        display.setCoverName(cover.details)

        val sumInsured = getHomeCoverSumInsuredUseCase.formatHomeCover(cover)
        // When the formatter returns no sum insured, the row is left unset.
        if (sumInsured != null) {
            display.setSumInsured(sumInsured, StringResources.homeSumInsuredLabel)
        }

        bindCovers(cover.excesses)
    }

    private fun bindMotorCover(risk: VehiclePolicy) {
        // Motor details come from risk.cover, not from the term picked by termIndex.
        display.setCoverName(risk.cover.details)
        display.setCoverDescription(risk.registrationNumber)

        val sumInsured = getMotorCoverSumInsuredUseCase.formatCoverValue(risk.cover)
        if (sumInsured != null) {
            // The label is chosen from the sum insured type, not from the formatted value.
            display.setSumInsured(sumInsured, AgreedValueLabelMapper.labelFor(risk.cover.additionalInfo))
        }

        display.setPolicyNumber(risk.parkingAddress)

        bindCovers(risk.cover.excesses)
    }

    private fun bindSumInsured(term: ProductInfo.PolicyTerm) {
        // Only CANCELLATION_PENDING and FUTURE_ACTIVE get a badge, and only when mapStatusToBanner
        // returns one.
        val isStatusAPolicyStatus = isActiveStatus(term.status)

        if (isStatusAPolicyStatus) {
            val status = mapStatusToBanner(term.status)
            if (status != null) {
                display.showStatusBadge(status)
            }
        }

        // A pending cancellation ends the shown period at the effective date rather than the term
        // end date.
        val endDate = if (term.status == PolicyStatus.CANCELLATION_PENDING) {
            term.effectiveDate
        } else {
            term.termEndDate
        }

        display.setPeriod(
            formatFullDate(term.termStartDate),
            formatFullDate(endDate),
            getCoverSumInsuredRange(term.status),
        )

        display.showFeatures(term.optionalCovers)
    }

    private fun isActiveStatus(status: PolicyStatus): Boolean = when (status) {
        PolicyStatus.CANCELLATION_PENDING, PolicyStatus.FUTURE_ACTIVE -> true
        else -> false
    }

    /**
     * Returns the style and colour pair for setPeriod. CANCELLATION_PENDING gets the
     * cancellation-pending pair, and every other status gets the default pair.
     */
    private fun getCoverSumInsuredRange(status: PolicyStatus) = when (status) {
        PolicyStatus.CANCELLATION_PENDING ->
            StyleResources.cancellationPendingPeriodStyle to AppColors.cancellationPendingPeriodColour
        else -> StyleResources.defaultPeriodStyle to AppColors.defaultPeriodColour
    }

    private fun bindCovers(covers: List<Excess>) {

        // Excesses whose type is neither PRIMARY nor NON_PRIMARY fall into neither list and are
        // not shown.
        val primaryCoverItem = covers.asSequence().filter(PrimaryCoverFilter).map(::buildCoverSummary)
            .toList()
        val nonPrimaryCoverItem = covers.asSequence().filter(NonPrimaryCoverFilter).map(::toCoverGroup).toList()

        val isPrimaryCoverItemPresent = primaryCoverItem.isNotEmpty()

        // Only the first primary item gets the icon and colour. The rest keep the null icon set by
        // buildCoverSummary.
        if (isPrimaryCoverItemPresent) {
            val first = primaryCoverItem.first()
            first.titleIcon = ResourceIds.primaryCoverIcon
            first.overrideTitleIconColour = AppColors.primaryCoverIconColour
        }

        // Each list is sent only when it is non-empty, so no empty list reaches the display.
        if (isPrimaryCoverItemPresent) {
            display.showCovers(primaryCoverItem)
        }

        if (nonPrimaryCoverItem.isNotEmpty()) {
            display.showCoverGroups(nonPrimaryCoverItem)
        }
    }

    /**
     * Shows only the first value's amount. The values list must not be empty, or first() throws.
     */
    private fun buildCoverSummary(excess: Excess): CellIconTitleItem {
        return CellIconTitleItem(
            titleIcon = null,
            titleText = excess.description,
            contentText = excess.values.first().amount.formatDollars(),
        )
    }

    private fun toCoverGroup(excess: Excess): NonPrimaryExcessListItem {
        val title = excess.description
        // Each value becomes one subtitle line, in list order.
        val subtitles = excess.values.map { excess -> formatCoverName(excess) }
        return NonPrimaryExcessListItem(title, subtitles)
    }

    private fun formatCoverName(excessValue: Excess.ExcessValue): String {
        // With a type, the subtitle is the formatted amount, then " - ", then the type. Without
        // one, it is the amount alone.
        return if (excessValue.type != null) {
            "${excessValue.amount.formatDollars()} - ${excessValue.type}"
        } else {
            excessValue.amount.formatDollars()
        }
    }

    fun showEmptyState() {
        display.showContent()
    }

    /**
     * The primary action shows the retry state and the secondary action shows the error state.
     * Both only update the display.
     */
    fun onPrimaryActionClicked() {
        display.showRetry()
    }

    fun onSecondaryActionClicked() {
        display.showError()
    }

    interface PolicyCoverDetailsRouter {
        fun openRenewal(renewalInfo: UpdateCover)
    }

    interface PolicyCoverDetailsDisplay {
        fun setTitle(value: String)
        fun setCoverName(value: String)
        fun setCoverDescription(value: String?)
        fun setPolicyNumber(value: String?)
        fun setSumInsured(value: String, @StringRes label: Int)
        /**
         * color carries the style and colour pair from getCoverSumInsuredRange.
         */
        fun setPeriod(start: String, end: String, color: Pair<Int, Int>)
        fun showRenewalDue()
        fun showRenewalOverdue()
        fun showError()
        fun showContent()
        fun showRetry()
        fun showStatusBadge(status: PolicyBannerViewModel)
        fun showFeatures(features: List<ProductInfo.PolicyTerm.OptionalCover>)
        fun showCovers(covers: List<CellIconTitleItem>)
        fun showCoverGroups(coverGroups: List<NonPrimaryExcessListItem>)
    }
}
