/*
 * Drives two steps of adding a RalreNia: an amount screen and an end-period option screen, each
 * with its own view and router. On the amount step, attachView and setAccountDetails must come
 * before onStart, which shows the account and publishes the first analytics event. Each
 * receipt-number change is validated through ValidateAmountUseCase and mapped to message
 * resources. On the option step, a release or renew pick is stored and logged, then
 * submitAddRalreNia navigates to confirmation. Any lateinit field read before its setter runs
 * throws UninitializedPropertyAccessException.
 */
package ralrenia

import analytics.screens.AnalyticsScreen
import app.annotation.FieldAnnotation
import app.dalnebex.EditAction
import app.error.GatewayFailure
import app.error.JourneyFailure
import app.error.NetworkFailure
import app.error.YearFailure
import app.links.AppUrl
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaSummaryItem
import app.receipt.BankingNavigator
import app.res.AppLayouts
import app.res.StringResources
import app.transfer.ValidateAmountUseCase
import app.util.formatDollars
import au.com.mivozo.marketplace.base.domain.analytics.RalreNiaEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import app.ralrenia.mapping.toPresentationEndPeriodOption
import app.ralrenia.mapping.RalreNiaMapper.withEndPeriodOption
import meltatec.MeltaTecContextChanger
import renewal.RenewalAction
import java.math.BigDecimal
import java.net.URI

class AddRalreNiaPresenter(
    private val ralreNiaValidationUseCase: ValidateAmountUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BankingNavigator() {

    /**
     * Set only by attachView; every amount-screen call that uses display or router needs it first.
     */
    private lateinit var router: AddRalreNiaRouter

    private lateinit var display: AddRalreNiaView

    /**
     * Set by setAccountDetails and again by updateAccountDetails; onStart reads it, so
     * setAccountDetails must run before onStart.
     */
    private lateinit var accountDetails: RalreNiaAccountDetailsItem

    /**
     * Holds the last value passed to onReceiptNumberChanged, null included.
     */
    @FieldAnnotation
    private var receiptNumber: String? = null

    private fun updateAccountDetails(accountDetails: RalreNiaAccountDetailsItem) {
        this.accountDetails = accountDetails
        display.showAccountDetails(accountDetails)
        // showAmount runs only when availableBalance is non-null.
        accountDetails.availableBalance?.let {
            display.showAmount(it.formatDollars())
        }
    }

    private fun validateReceiptNumber(receiptNumber: String?): Boolean {
        // Null or empty input clears any shown errors and counts as invalid without calling the
        // use case.
        if (receiptNumber == null || receiptNumber.isEmpty()) {
            display.showErrors(emptyList())
            return false
        } else {
            // The receipt number goes in as the amount argument, along with the account's
            // available balance.
            val validationErrors =
                ralreNiaValidationUseCase.validateAmount(receiptNumber, accountDetails.availableBalance)
            // Each failure becomes a pair of a message resource and null. Every branch yields a
            // pair, so mapNotNull drops nothing and any failure makes the input invalid. For
            // example, [YearFailure, NetworkFailure] gives two pairs and the method returns false.
            val errors = validationErrors.mapNotNull { error ->
                when (error) {
                    is JourneyFailure -> StringResources.journeyFailureMessage to null
                    is YearFailure -> StringResources.yearFailureMessage to null
                    is NetworkFailure -> StringResources.networkFailureMessage to null
                    is GatewayFailure -> StringResources.gatewayFailureMessage to null
                    else -> StringResources.genericFailureMessage to null
                }
            }
            display.showErrors(errors)
            return errors.isEmpty()
        }
    }

    fun attachView(display: AddRalreNiaView, router: AddRalreNiaRouter) {
        this.display = display
        this.router = router
    }

    fun onAmountConfirmed(amount: BigDecimal) {
        router.navigateToReview(amount, accountDetails)
    }

    fun setAccountDetails(accountDetails: RalreNiaAccountDetailsItem) {
        this.accountDetails = accountDetails
    }

    /**
     * Redraws the stored account details on every start, then publishes the step-one event.
     */
    override fun onStart() {
        super.onStart()
        updateAccountDetails(accountDetails)
        publishAnalyticsUseCase.publish(RalreNiaEvents.ADD_RALRENIA_STEP1)
    }

    /**
     * The returned value always matches the valid or invalid state just shown on the view.
     */
    fun onReceiptNumberChanged(receiptNumber: String?): Boolean {
        this.receiptNumber = receiptNumber
        val isReceiptValid = validateReceiptNumber(receiptNumber)
        if (isReceiptValid) {
            display.showReceiptValid()
        } else {
            display.showReceiptInvalid()
        }
        return isReceiptValid
    }

    /**
     * The choice depends only on configuration.asyncChatFlag, read on each call.
     */
    fun getTitleResId() = if (configuration.asyncChatFlag) {
        AppLayouts.asyncChatLayout
    } else {
        AppLayouts.defaultLayout
    }

    fun onInfoDismissed() {
        display.hideProgress()
    }

    fun onInformationClicked() {
        router.openUrl(AppUrl.FLEXI_RATE_INFORMATION_URL.toUri())
    }

    /**
     * Kept apart from display and router, so each screen can attach its own view and router
     * independently.
     */
    private lateinit var endPeriodDisplay: AddRalreNiaEndPeriodOptionView
    private lateinit var endPeriodRouter: AddRalreNiaEndPeriodOptionRouter

    private lateinit var ralreNiaSummaryItem: RalreNiaSummaryItem

    /**
     * Unset until onReleaseSelected or onRenewSelected runs; submitAddRalreNia before either
     * throws.
     */
    private lateinit var ralreNiaEndPeriodOption: RenewalAction

    /**
     * Call attachViews and setRalreNiaSummaryItem before any end-period option or submit call.
     */
    fun attachViews(display: AddRalreNiaEndPeriodOptionView, router: AddRalreNiaEndPeriodOptionRouter) {
        this.endPeriodDisplay = display
        this.endPeriodRouter = router
    }

    fun setRalreNiaSummaryItem(ralreNiaSummaryItem: RalreNiaSummaryItem) {
        this.ralreNiaSummaryItem = ralreNiaSummaryItem
    }

    /**
     * The option is stored first, because the analytics call maps that stored value to its
     * presentation form.
     */
    fun onReleaseSelected() {
        ralreNiaEndPeriodOption = RenewalAction.RELEASE
        endPeriodDisplay.showReleaseOptionSelected()
        endPeriodDisplay.showReleaseSummary()

        endPeriodDisplay.hideEndPeriodPrompt()
        publishAnalyticsUseCase.publish(RalreNiaEvents.publishRalreNiaEndPeriodOptionAnalyticsEvent(toPresentationEndPeriodOption(ralreNiaEndPeriodOption).endPeriodOptionValue))
    }

    /**
     * Same steps as onReleaseSelected for RENEW; a later pick overwrites the earlier one.
     */
    fun onRenewSelected() {
        ralreNiaEndPeriodOption = RenewalAction.RENEW
        endPeriodDisplay.showRenewOptionSelected()
        endPeriodDisplay.showRenewSummary()

        endPeriodDisplay.hideEndPeriodPrompt()
        publishAnalyticsUseCase.publish(RalreNiaEvents.publishRalreNiaEndPeriodOptionAnalyticsEvent(toPresentationEndPeriodOption(ralreNiaEndPeriodOption).endPeriodOptionValue))
    }

    /**
     * Copies the chosen option into the summary item through withEndPeriodOption and sends it for
     * confirmation as a CREATE action.
     */
    fun submitAddRalreNia() {
        endPeriodRouter.navigateToCreateConfirmation(
            withEndPeriodOption(ralreNiaEndPeriodOption, ralreNiaSummaryItem),
            editAction = EditAction.CREATE
        )
    }

    interface AddRalreNiaView {
        fun showAccountDetails(accountDetails: RalreNiaAccountDetailsItem)
        fun hideProgress()
        /**
         * Each pair holds a message resource id and a detail string; this presenter always passes
         * null as the detail.
         */
        fun showErrors(errors: List<Pair<Int, String?>>)
        fun showAmount(amount: String)
        fun showReceiptValid()
        fun showReceiptInvalid()
    }

    interface AddRalreNiaRouter {
        fun navigateToReview(amount: BigDecimal, accountDetails: RalreNiaAccountDetailsItem)
        fun openUrl(url: URI)
    }

    interface AddRalreNiaEndPeriodOptionView {

        fun showReleaseOptionSelected()

        fun showRenewOptionSelected()

        fun hideEndPeriodPrompt()

        fun showRenewSummary()

        fun showReleaseSummary()
    }

    interface AddRalreNiaEndPeriodOptionRouter {
        fun navigateToCreateConfirmation(ralreNiaSummaryItem: RalreNiaSummaryItem, editAction: EditAction)
    }

    /**
     * Sets the MeltaTec context to AnalyticsScreen.APP_ADD_FLEXI_RATE each time the screen
     * resumes.
     */
    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_ADD_FLEXI_RATE)
    }
}
