package app.jalrobex.accountdetails

import androidx.annotation.StringRes
import app.purchases.Purchase
import au.com.mivozo.marketplace.base.domain.analytics.JalroBexAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.jalrobex.PurchaseCacheInvalidator
import app.jalrobex.PurchaseFetcher
import app.jalrobex.RepaymentSubmitter
import app.error.PaymentError
import app.error.ValidationException
import annotations.ObservedAnnotation
import app.links.AppUrl
import purchase.mapping.PurchaseMapper
import purchase.mapping.RepaymentConverter
import loan.model.RepaymentOption
import app.repayment.model.Purchase as PurchaseDetails
import app.repayment.model.Purchase.Repayment
import app.res.StringResources
import analytics.screens.AnalyticsScreen
import app.lifecycle.SingleSubscriber
import app.jalrobex.Tab as TabState

/**
 * Presenter for one purchase. Call attach() and then load() before onResume(), because
 * fetchPurchase() reads the lateinit display, accountNumber and purchaseId and throws
 * UninitializedPropertyAccessException if they are unset.
 */
class PurchaseDetailsPresenter(
    private val getPurchaseUseCase: PurchaseFetcher,
    private val payPostRepaymentUseCase: RepaymentSubmitter,
    private val stringResolver: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val refreshPurchaseDetailsUseCase: PurchaseCacheInvalidator,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

    private lateinit var display: PurchaseDetailsView
    private lateinit var router: PurchaseDetailsRouter
    private lateinit var accountNumber: String
    private lateinit var purchaseId: String
    /**
     * Stays null until the first successful fetch or repayment. While it is null, onPayClicked()
     * does nothing. A failed fetch keeps the last loaded value.
     */
    private var purchase: PurchaseDetails? = null
    /**
     * Defaults to ACTIVE, so Pay button handling runs unless load() passes another tab.
     */
    private var currentTab: TabState = TabState.ACTIVE

    @ObservedAnnotation
    private var getPurchaseDisposable = SingleSubscriber<Purchase>(
        this::onGetPurchaseUseCaseSuccess, this::onGetPurchaseUseCaseFailure
    )

    @ObservedAnnotation
    private var repaymentDisposable = SingleSubscriber<Purchase>(
        this::onPostRepaymentUseCaseSuccess, this::onPostRepaymentUseCaseFailure
    )

    interface PurchaseDetailsView {
        /**
         * Hides the loading state.
         */
        fun hideLoading()

        fun showRepayment(it: Repayment)

        /**
         * Shows the refreshing state.
         */
        fun showRefreshing()

        /**
         * Shows that the fetching has started.
         */
        fun showFetchStarted()

        /**
         * Clears out all the purchase details.
         */
        fun clearPurchaseDetails()

        /**
         * Shows that the repayment was successful.
         */
        fun showRepaymentSuccess()

        /**
         * Hides the repayment in progress.
         */
        fun hideRepaymentProgress()

        /**
         * Hides the refreshing state.
         */
        fun hideRefreshing()

        /**
         * Shows a generic error for the Pay button
         */
        fun showPayButtonError()

        /**
         * Shows a generic error.
         */
        fun showGenericError()

        /**
         * Shows that a network error occurred.
         */
        fun showNetworkError()

        /**
         * Hides the repayment loading state.
         */
        fun hideRepaymentLoading()

        /**
         * Binds the retrieved purchase.
         *
         * @param purchase The purchase to bind.
         */
        fun bindPurchase(purchase: PurchaseDetails)

        /**
         * Shows an error message.
         *
         * @param messageResId The resource id of the message to show.
         */
        fun showErrorMessage(@StringRes messageResId: Int)

        /**
         * Shows the repayment has been paid.
         */
        fun showRepaymentAlreadyPaid()

        /**
         * Initiates the loading state for the purchase.
         */
        fun showPurchaseLoading()

        /**
         * Populates the view with the provided amount map.
         *
         * @param amounts The amounts to be populated.
         */
        fun showAmounts(amounts: Map<RepaymentOption, Int>)

        /**
         * Populates the view with the provided repayments.
         *
         * @param repayments The repayments to be populated.
         */
        fun showRepayments(repayments: List<Repayment>)

        /**
         * Shows an error dialog.
         */
        fun showErrorDialog(title: String?, message: String?)

        /**
         * Shows the repayment in progress.
         */
        fun showRepaymentInProgress()

        /**
         * Shows the Pay Button.
         */
        fun showPayButton()
    }

    fun openBrandsPage() {
        router.openUrl(AppUrl.OUR_BRANDS.url)
    }

    interface PurchaseDetailsRouter {
        /**
         * Navigates back from the current screen.
         */
        fun navigateBack()

        /**
         * Navigates to the repayment screen.
         *
         * @param accountNumber The related account number.
         * @param purchase The related purchase.
         */
        fun navigateToRepayment(accountNumber: String, purchase: PurchaseDetails)

        /**
         * Opens up the supplied URL.
         *
         * @param url The url of the page to open.
         */
        fun openUrl(url: String)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so returning from the repayment screen shows the purchase as
        // it is now.
        fetchPurchase()
    }

    override fun onStart() {
        // Runs on each start, so the page view event and context switch repeat whenever the screen
        // returns to the foreground.
        publishAnalyticsUseCase.publish(JalroBexAnalyticsEvents.BUY_NOW_PAY_LATER_TRANSACTION_DETAILS_PAGE_VIEW)
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_BNPL_TRANSACTION_DETAILS)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Attaches the display and router
     *
     */
    fun attach(
        display: PurchaseDetailsView,
        router: PurchaseDetailsRouter
    ) {
        this.display = display
        this.router = router
    }

    /**
     * Sets the purchase to show and optionally refreshes it.
     *
     * @param accountNumber The account to load.
     * @param purchaseId The identifier of the purchase to load.
     * @param currentTab Indicates which tab this purchase view is on.
     * @param refresh If the purchase details should be refreshed.
     */
    fun load(
        accountNumber: String,
        purchaseId: String,
        currentTab: TabState,
        refresh: Boolean
    ) {
        this.accountNumber = accountNumber
        this.purchaseId = purchaseId
        this.currentTab = currentTab
        // Invalidation only marks the purchase; no fetch starts here. The fetch comes from the
        // next onResume() or onRefresh(), so load() has to run before them for the refresh to take
        // effect.
        if (refresh) {
            refreshPurchaseDetailsUseCase.invalidatePurchase(this.accountNumber, this.purchaseId)
            display.showRefreshing()
        } else {
            display.hideRefreshing()
        }
    }

    /**
     * Shows the repayment details for the supplied purchase.
     *
     * @param repayment The repayment.
     */
    fun showRepayment(repayment: Repayment) {
        display.showRepayment(repayment)
    }

    fun onHomeSelected(itemId: Int) {
        // Only the toolbar home id navigates back. Every other item id is ignored.
        if (itemId == android.R.id.home) {
            router.navigateBack()
        }
    }





    /**
     * Submits the supplied repayment.
     *
     * @param repayment The repayment to pay.
     */
    fun makeRepayment(repayment: Repayment) {
        // A successful repayment returns the updated Purchase, which goes through
        // onPurchaseLoaded() and replaces the shown purchase and Pay button state.
        repaymentDisposable.subscribe(
            payPostRepaymentUseCase.submitRepayment(
                accountNumber,
                purchaseId,
                repayment.repaymentId,
                RepaymentConverter.toDomainRepayment(repayment)
            )
                .doOnSubscribe {
                    display.showRepaymentInProgress()
                    display.showRepaymentSuccess()
                    trackMakePayment()
                }
                .doOnSuccess {
                    display.hideRepaymentLoading()
                    publishAnalyticsUseCase.publish(JalroBexAnalyticsEvents.BUY_NOW_PAY_LATER_TRANSACTION_DETAILS_PAYMENT_COMPLETE)
                }
                .doFinally {
                    // doFinally runs after success, error or disposal, so the progress indicators
                    // are hidden on every path.
                    display.hideLoading()
                    display.hideRepaymentProgress()
                }
        )
    }

    /**
     * Sets the progress indicator for the transaction view.
     */
    fun showProgress() {
        display.showRepaymentInProgress()
    }

    /**
     * Opens the repayment screen, unless the current repayment is already paid.
     */
    fun onPayClicked(): Unit? = purchase?.let {
        if (it.hasPaidRepayment()) {
            display.showRepaymentAlreadyPaid()
        } else {
            router.navigateToRepayment(accountNumber, it)
        }
    }

    /**
     * Switches the MeltaTec context to the payment screen as the repayment request is subscribed.
     */
    private fun trackMakePayment() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_BNPL_MAKE_PAYMENT)
    }

    fun onRefresh() {
        display.showPurchaseLoading()
        fetchPurchase()
    }

    private fun updateActionVisibility() {
        // Only the active tab changes the Pay button. Other tabs leave it as it was.
        if (currentTab == TabState.ACTIVE) {
            // A purchase with no repaymentDate gets the Pay button error instead of the button.
            if (purchase?.repaymentDate != null) {
                display.showPayButton()
            } else {
                display.showPayButtonError()
            }
        }
    }

    private fun fetchPurchase() {
        getPurchaseDisposable.subscribe(
            getPurchaseUseCase.fetchPurchase(accountNumber, purchaseId)
                .doOnSubscribe {
                    display.showFetchStarted()
                }
                .doOnTerminate {
                    display.hideLoading()
                }
        )
    }

    private fun showPurchase(purchase: PurchaseDetails) {
        // Clears first so that fields from a previously bound purchase do not stay visible when
        // the new one lacks them.
        display.clearPurchaseDetails()
        display.bindPurchase(purchase)
        display.showAmounts(purchase.repaymentStatus)
        display.showRepayments(purchase.repayment)
    }

    private fun PurchaseDetails.hasPaidRepayment(): Boolean {
        return repayment.firstOrNull { it.repaymentId == repaymentId }?.hasOverdueRepayment == true
    }

    private fun onGetPurchaseUseCaseSuccess(purchaseResponse: Purchase) {
        onPurchaseLoaded(purchaseResponse)
    }

    private fun onPostRepaymentUseCaseSuccess(purchaseResponse: Purchase) {
        onPurchaseLoaded(purchaseResponse)
    }

    private fun onPurchaseLoaded(purchaseResponse: Purchase) {
        purchase = PurchaseMapper.mapPurchase(purchaseResponse)

        showPurchase(PurchaseMapper.mapPurchase(purchaseResponse))
        updateActionVisibility()
    }

    private fun onGetPurchaseUseCaseFailure(error: Throwable) {
        if (error is ValidationException) {
            display.showNetworkError()
        } else {
            display.showGenericError()
        }
    }

    private fun onPostRepaymentUseCaseFailure(error: Throwable) {
        if (error is ValidationException) {
            display.showErrorMessage(StringResources.networkErrorMessage)
        } else if (error is PaymentError) {
            // PaymentError brings its own title and message. Every other non-validation error
            // falls back to the generic string resources.
            display.showErrorDialog(error.title, error.message)
        } else {
            display.showErrorDialog(
                stringResolver.getFormattedString(StringResources.genericErrorTitle),
                stringResolver.getFormattedString(StringResources.genericErrorMessage)
            )
        }
    }
}
