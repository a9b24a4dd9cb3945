/*
 * Loads one life policy through LifePolicyLoader and renders it on a details view, publishing a
 * page analytics event only for loads started by loadPolicyByNumber. The load is held as a Single
 * in pendingRequest and subscribed through one Disposable, so onPause can drop the subscription,
 * onResume can resubscribe and onStop forgets the request. On success the policy is stored and
 * spread into header, premium, payment, insured persons and covers; a failure picks an error
 * display by exception type. attach must run before anything else.
 */
package app.creditcard.addproduct

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.banking.InsurancePolicy
import app.banking.PremiumPolicy
import app.datetime.CalendarUtils.formatCalendar
import app.error.ValidationException
import app.insurance.LifePolicyLoader
import app.insurance.model.CoverSummaryItem
import app.product.mapping.getBrandIcon
import app.res.AppLayouts
import app.res.ResourceIds
import app.res.StringResources
import app.util.formatDollars
import au.com.mivozo.marketplace.base.domain.analytics.PolicyAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import brand.displayName
import formatting.DatePattern
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.math.BigDecimal
import policy.PaymentMethod

class PolicyDetailsPresenter(
    private val getPolicyDetailsUseCase: LifePolicyLoader,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig
) : LifecycleListener {
    private lateinit var display: PolicyDetailsView
    private lateinit var router: PolicyDetailsRouter
    /**
     * Set from the time a load is built until it terminates or the screen stops; while set,
     * fetchPolicy reuses it, including its original analytics flag, instead of building a new one.
     */
    private var pendingRequest: Single<PremiumPolicy>? = null
    private lateinit var policyNumber: String
    private lateinit var policyDetails: PremiumPolicy
    /**
     * Starts disposed so the first subscribeToPending subscribes; a disposed value is what marks
     * no subscription as live.
     */
    private var disposable: Disposable = Disposable.disposed()

    /**
     * Chooses the chat layout from the asyncChatFlag config value on each read.
     */
    val chatLayoutRes: Int
        get() = if (configuration.asyncChatFlag) AppLayouts.ASYNC_CHAT_LAYOUT else AppLayouts.DEFAULT_LAYOUT

    fun attach(display: PolicyDetailsView, router: PolicyDetailsRouter) {
        this.display = display
        this.router = router
    }

    fun loadPolicyByNumber(policyNumber: String) {
        this.policyNumber = policyNumber
        fetchPolicy(policyNumber, true)
    }

    /**
     * Reuses the number stored by loadPolicyByNumber, which must have run first or the lateinit
     * read throws; a retry that builds a new request never publishes the page event.
     */
    fun retry() {
        fetchPolicy(policyNumber)
    }

    fun onBackClicked() {
        router.goBack()
    }

    // The request is kept so it can be subscribed again after the screen resumes.
    private fun fetchPolicy(policyNumber: String, publishAnalytics: Boolean = false) {
        // A new chain is built only when none is pending, so a retry while a paused load is still
        // pending resubscribes that load.
        if (pendingRequest == null) {
            pendingRequest = getPolicyDetailsUseCase.loadLifePolicy(policyNumber)
                .doOnSubscribe {
                    display.showLoading()
                    display.clearError()
                    display.hidePolicyContent()
                }
                .doOnSuccess { policy ->
                    if (publishAnalytics) {
                        publishAnalyticsUseCase.publish(
                            PolicyAnalyticsEvents.buildPolicyDetailsPageAnalyticsEvent(
                                policy.brand.displayName,
                                policy.description,
                                policy.policyNumber
                            )
                        )
                    }
                }
                .doAfterTerminate {
                    // Runs after success or error: clearing pendingRequest lets the next call
                    // build a fresh request, and disposing lets subscribeToPending subscribe
                    // again.
                    display.hideLoading()
                    pendingRequest = null
                    disposable.dispose()
                }
        }
        subscribeToPending()
    }

    private fun subscribeToPending() {
        val single = pendingRequest
        // Skips when nothing is pending or a subscription is still live, so repeated onResume or
        // fetch calls never subscribe twice.
        if (single != null && disposable.isDisposed) {
            disposable = single.subscribe(this::showPolicyDetails, this::showError)
        }
    }

    private fun showError(th: Throwable) {
        // A ValidationException gets only the network error state; any other throwable gets the
        // generic error plus a dialog.
        if (th is ValidationException) {
            display.showNetworkError()
        } else {
            display.showGenericError()
            display.showErrorDialog()
        }
    }

    private fun showPolicyDetails(policy: PremiumPolicy) {
        // Stored first because showPolicyHeader and showDocuments read this field rather than take
        // the policy as a parameter.
        policyDetails = policy
        display.hideErrorState()
        display.showPolicyContent()
        display.showHeader(
            getBrandIcon(policy.brand),
            ResourceIds.policyHeaderIcon,
            policy.description,
            policy.policyNumber
        )
        display.showActions()
        showPolicyHeader()
        showDocuments()
        // Lists are joined with a comma and space, so beneficiaries X and Y become "X, Y"; an
        // empty list leaves its section untouched.
        if (policy.beneficiaries.isNotEmpty()) {
            display.showBeneficiaries(policy.beneficiaries.joinToString(separator = ", "))
        }
        if (policy.discounts.isNotEmpty()) {
            display.showDiscounts(policy.discounts.joinToString(separator = ", "))
        }
    }

    private fun showDocuments() {
        // Each insured person becomes one item, expandable when a birth date or occupation exists;
        // covers without a non-blank benefit name are dropped.
        val items = this.policyDetails.insuredPersons.map { insuredPerson ->
            CoverSummaryItem(
                name = insuredPerson.name,
                detail = joinNonBlank(insuredPerson.gender, insuredPerson.smoker),
                expandable = insuredPerson.dateOfBirth != null || insuredPerson.occupation != null,
                summary = insuredPerson.dateOfBirth?.let {
                    it.formatCalendar(DatePattern.DAY_MONTH_YEAR_PATTERN)
                },
                highlighted = insuredPerson.dateOfBirth != null,
                footer = insuredPerson.occupation,
                selectable = insuredPerson.occupation != null,
                covers = insuredPerson.covers
                    .filter { !it.benefitName.isNullOrBlank()}
                    .map(::toDisplayItem)
            )
        }

        if (items.isNotEmpty()) {
            display.showDetailsList()
        } else {
            display.showEmptyDetails()
        }

        // The list goes to the view even when empty, after the list or empty state has been
        // chosen.
        display.showDetailItems(items = items)
    }

    private fun showPolicyHeader() {
        val premium = policyDetails.premium
        val frequency = premium.frequency
        val amount = premium.amount
        // The amount row appears only when frequency and amount are both present; a missing next
        // payment, type or masked number likewise leaves its row unset.
        if (frequency != null && amount != null) {
            display.showPolicyAmount(frequency, amount.formatDollars())
        }
        premium.nextPayment?.let {
            display.showEffectiveDate(it.formatCalendar(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH))
        }
        if (premium.type != null && premium.obfuscatedNumber != null) {
            // Credit cards get the card icon and label; every other payment method shares the
            // other-payment pair.
            val (iconRes, labelRes) = if (premium.type == PaymentMethod.CREDIT_CARD) {
                ResourceIds.creditCardIcon to StringResources.CARD_PAYMENT_LABEL
            } else {
                ResourceIds.otherPaymentIcon to StringResources.OTHER_PAYMENT_LABEL
            }
            display.showPaymentDetails(iconRes, labelRes, premium.obfuscatedNumber)
        }
    }

    private fun toDisplayItem(it: InsurancePolicy.InsuredPerson.Cover): CoverSummaryItem.CoverEntry {
        // Variable sum insured covers show a fixed label and no value; other covers take label and
        // value from whichever amount is present.
        return if (it.variableSumInsuredIndicator) {
            CoverSummaryItem.CoverEntry(
                name = it.benefitName,
                labelRes = StringResources.VARIABLE_AMOUNT_LABEL,
                value = null,
                description = it.accidentalBenefitPeriod,
                note = it.waitingPeriod
            )
        } else {
            CoverSummaryItem.CoverEntry(
                name = it.benefitName,
                labelRes = resolveAmountLabelRes(it.monthlyBenefitAmount, it.sumInsuredAmount),
                value = formatAmount(it.monthlyBenefitAmount, it.sumInsuredAmount),
                description = it.accidentalBenefitPeriod,
                note = it.waitingPeriod
            )
        }
    }

    private fun resolveAmountLabelRes(monthly: BigDecimal?, insured: BigDecimal?): Int? {
        // Monthly benefit wins over sum insured: monthly null with insured 500000 gives the
        // secondary label, and formatAmount then formats 500000; both null give no label and no
        // value.
        return when {
            monthly != null -> StringResources.AMOUNT_LABEL_PRIMARY
            insured != null -> StringResources.AMOUNT_LABEL_SECONDARY
            else -> null
        }
    }

    private fun formatAmount(monthly: BigDecimal?, insured: BigDecimal?): String? {
        return monthly?.formatDollars() ?: insured?.formatDollars()
    }

    /**
     * Joins gender and smoker text while skipping blanks: ("Female", "") gives "Female", both
     * filled give "Female, Non-smoker", both blank give null.
     */
    private fun joinNonBlank(primary: String?, secondary: String?) = when {
        primary.isNullOrBlank() && secondary.isNullOrBlank() -> null
        primary.isNullOrBlank() -> secondary
        secondary.isNullOrBlank() -> primary
        else -> "$primary, $secondary"
    }

    override fun onResume() {
        // Resubscribes a request left pending by onPause, which runs the loading setup in
        // doOnSubscribe again.
        subscribeToPending()
    }

    override fun onPause() {
        // Drops only the subscription and keeps pendingRequest, so onResume can subscribe to it
        // again.
        disposable.dispose()
    }

    override fun onStop() {
        // After this, onResume finds nothing pending and does not reload; the next load must come
        // from loadPolicyByNumber or retry.
        pendingRequest = null
    }

    private companion object

    interface PolicyDetailsView {

        fun hideLoading()
        fun showLoading()

        fun clearError()
        fun showGenericError()
        fun showNetworkError()
        fun showErrorDialog()

        fun hideErrorState()
        fun showPolicyContent()

        fun hidePolicyContent()

        fun showPolicyAmount(frequency: String, amount: String)

        fun showEffectiveDate(effectiveDate: String)

        fun showPaymentDetails(@DrawableRes iconRes: Int, @StringRes labelRes: Int,obfuscatedNumber: String)

        fun showHeader(@DrawableRes brandIconRes: Int, @DrawableRes iconRes: Int, title: String, subtitle: String)

        fun showBeneficiaries(beneficiaries: String)

        fun showDiscounts(discounts: String)

        fun showDetailsList()

        fun showEmptyDetails()

        fun showDetailItems(items: List<CoverSummaryItem>)

        fun showActions()
    }

    interface PolicyDetailsRouter {

        fun goBack()
    }
}
