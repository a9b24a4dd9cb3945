/*
 * Drives a scheduled-payments screen. It loads the payment list through a single-result subscriber
 * and maps it to display items. Separately, it loads transfer entitlements alongside a countdown,
 * then sets which transfer options the Display shows. attach must run before any other entry
 * point, because display and router are lateinit and every callback uses them. The domain result
 * from each load is kept so a clicked item can be mapped back to a full payment for the Router.
 * The loading and updating flags let the entitlement response and the countdown share one option
 * setup per entitlement load.
 */
package app.schedule.mapper

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.CountdownController
import account.model.PayeeType
import app.account.biller.TransferEntitlement
import app.error.LoanFailure
import app.error.ValidationException
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import annotations.ObservedAnnotation
import app.payments.items.PaymentItem
import app.payments.items.ScheduledItem
import app.payments.model.ScheduledPayment
import app.receipt.BankingNavigator
import app.scheduledpayments.GetScheduledPaymentsUseCase
import app.transfer.TransferEntitlementUseCase
import payments2.ScheduledPayments

@StabilityInferred(parameters = 0)
internal class ScheduledPaymentsPresenter(
    private val getGetScheduledPaymentsUseCase: GetScheduledPaymentsUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getTransferEntitlementOptionsUseCase: TransferEntitlementUseCase,
    private val countDownTimerComponent: CountdownController,
) : BankingNavigator() {

    /**
     * Set only by attach. Using them before attach throws, because both are lateinit.
     */
    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * Holds the last domain result. It is assigned inside the load pipeline and read by
     * findScheduledTransfer, so item clicks only work after a successful load.
     */
    private lateinit var domainScheduledPayments: ScheduledPayments

    /**
     * Stays null until the entitlement request succeeds. While it is null, updateDisplay falls
     * back to default options.
     */
    private var entitlementOptions: TransferEntitlement? = null
    /**
     * True from loadEntitlements until the countdown callback runs. A result that arrives while it
     * is still true calls cancel on the countdown and updates the display at once.
     */
    private var loading: Boolean = false
    /**
     * Lets updateDisplay set the options only once per loadEntitlements call. Only
     * loadEntitlements resets it.
     */
    private var updating: Boolean = false

    private val scheduledPaymentsLoader =
        SingleSubscriber<List<ScheduledItem>>(::onLoadScheduledPaymentsSuccess, ::onLoadScheduledPaymentsFailure)

    /**
     * If the countdown has already fired, the result is stored but the display is not refreshed
     * here.
     */
    private fun onTransferEntitlementsSuccess(entitlements: TransferEntitlement) {
        entitlementOptions = entitlements
        if (loading) {
            countDownTimerComponent.cancel()
            updateDisplay()
        }
    }

    private fun updateDisplay() {
        // Returns early on the second call, whichever of the countdown or the entitlement result
        // arrives later.
        if (updating) return else updating = true

        entitlementOptions?.also {
            // When the user has no entitlement at all, both options are hidden and
            // showPayAnyoneOptionsVisible is skipped.
            if (it.hasNoEntitlements()) {
                display.hideOwnAccountOption()
                display.hideBpayOption()
                return
            }
            // Example: self true, others false and biller true shows the own-account option and
            // the navigation option, hides pay-anyone, then shows the options block.
            runBranch(it.entitledToSelf, { display.showOwnAccountOption() }, { display.showRetryAction() })
            runBranch(it.entitledToOthers, { display.showBpayOption() }, { display.showNavigationOption() })
            runBranch(it.entitledToBiller, { display.hidePayAnyoneOption() }, { display.showPayAnyoneOption() })
            display.showPayAnyoneOptionsVisible()
        }
            ?: display.run {
                showOwnAccountOption()
                showBpayOption()
                hidePayAnyoneOption()
                showPayAnyoneOptionsVisible()
            }
    }

    private fun loadEntitlements() {
        // Both flags are reset before subscribing, so the new result or the countdown can update
        // the display again.
        loading = true
        updating = false
        entitlementsLoader.subscribe(getTransferEntitlementOptionsUseCase.getTransferEntitlementOptions())
        countDownTimerComponent.start {
            loading = false
            updateDisplay()
        }.start()
    }

    private fun runBranch(condition: Boolean, onTrue: () -> Unit, onFalse: () -> Unit) {
        if (condition) onTrue() else onFalse()
    }

    /**
     * Throws NoSuchElementException if no payment has this id.
     */
    private fun findScheduledTransfer(id: String) = domainScheduledPayments.scheduledPaymentList.first { it.id == id }

    private fun loadScheduledPayments() {
        val scheduledPaymentsSingle = getGetScheduledPaymentsUseCase.getScheduledPayments()
            .map {
                // Caches the domain object each time the use case emits, before mapping it to
                // items.
                domainScheduledPayments = it
                toScheduledPaymentList(it)
            }
            .doOnSubscribe {
                display.showLoadingIndicator()
                display.hideList()
                display.hideLoadingIndicator()
            }
            .doAfterTerminate { display.dismissLoading() }

        scheduledPaymentsLoader.subscribe(scheduledPaymentsSingle)
    }

    /**
     * A ValidationException shows a network error. A LoanFailure offers retry, which reloads, or
     * back. Anything else shows a generic error.
     */
    private fun onLoadScheduledPaymentsFailure(e: Throwable) = when (e) {
        is ValidationException -> display.showNetworkError()
        is LoanFailure -> display.showRetryPrompt(onRetry = ::onTryAgainClicked, onBack = router::navigateToPreviousScreen)
        else -> display.showGenericError()
    }

    /**
     * Renders the list even when it is empty, then publishes the one analytics event that matches
     * the empty or filled state.
     */
    private fun onLoadScheduledPaymentsSuccess(results: List<ScheduledItem>) = with(results) {
        display.renderScheduledPayments(this)
        if (isEmpty()) {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_PAYMENTS_EMPTY_VIEW)
            display.showEmptyState()
        } else {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_PAYMENTS_LIST_VIEW)
            display.showListContent()
        }
    }

    fun onTransferTypeSelected(transferType: PayeeType) = router.navigateToTransfer(transferType)

    fun onLoadRequested() = loadEntitlements()

    fun onTryAgainClicked() {
        display.hideError()
        display.hideEmptyState()
        loadScheduledPayments()
    }

    /**
     * Starts a fresh load on every resume, before subscribeIfNeeded is called on the same
     * subscriber.
     */
    override fun onResume() {
        loadScheduledPayments()
        scheduledPaymentsLoader.subscribeIfNeeded()
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun onRefresh() = loadScheduledPayments()

    /**
     * Only PaymentItem entries navigate; other item kinds are ignored.
     */
    fun onItemClicked(scheduledPaymentItem: ScheduledItem) {
        if (scheduledPaymentItem is PaymentItem) {
            router.navigateToPayment(toScheduledTransfer(findScheduledTransfer(scheduledPaymentItem.id)))
        }
    }

    fun onBackClicked() = router.navigateToPreviousScreen()

    fun onOurBrandsClicked() = router.openUrl(AppUrl.OUR_BRANDS.url)

    @ObservedAnnotation
    private val entitlementsLoader = SingleSubscriber<TransferEntitlement>(::onTransferEntitlementsSuccess) {}

    /**
     * True only when all three entitlement flags are false.
     */
    private fun TransferEntitlement.hasNoEntitlements() =
        !entitledToSelf &&
            !entitledToOthers &&
            !entitledToBiller

    interface Router {
        fun navigateToPayment(payment: ScheduledPayment)
        fun openUrl(url: String)
        fun navigateToTransfer(type: PayeeType)
        fun navigateToPreviousScreen()
    }

    @Suppress("TooManyFunctions")
    interface Display {
        fun showBpayOption()
        fun showPayAnyoneOption()
        fun showOwnAccountOption()
        fun showRetryAction()
        fun hideOwnAccountOption()
        fun hideBpayOption()
        fun hidePayAnyoneOption()
        fun showNavigationOption()
        fun showPayAnyoneOptionsVisible()
        fun showLoadingIndicator()
        fun hideList()
        fun hideLoadingIndicator()

        fun dismissLoading()
        fun showNetworkError()

        fun renderScheduledPayments(scheduledPayments: List<ScheduledItem>)
        fun showEmptyState()
        fun showListContent()
        fun hideError()
        fun hideEmptyState()
        fun showRetryPrompt(onRetry: () -> Unit, onBack: () -> Unit)
        fun showGenericError()
    }
}
