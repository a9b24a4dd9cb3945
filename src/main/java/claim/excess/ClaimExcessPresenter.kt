/*
 * Drives a claim's excess screen: it loads a claim by number, renders its excess amounts, actions
 * and details through ExcessDisplay, and turns taps into navigation through ExcessRouter. Three
 * SingleSubscriber fields carry the asynchronous results (claim load, excess payment action,
 * receipt) into private success and error handlers. Callers must call attach before anything else,
 * then setClaimNumber, which stores the number and starts the first load. The loaded claim is
 * cached, and every later tap handler reads that cache and does nothing while it is null.
 * Analytics events are published at page start, at excess payment start and completion, and on
 * action taps.
 */
package claim.excess

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import claimactions.ClaimActionItem
import annotations.ObservedAnnotation
import app.claims.mapping.brandLabel
import app.claims.mapping.claimIconResource
import app.claims.mapping.formatEventDate
import app.claims.mapping.toActionItems
import app.claims.mapping.toAnalyticsEventName
import app.error.NoticeFailure
import app.error.XmlFailure
import app.insurance.ClaimExcessPaymentUseCase
import app.insurance.ClaimExcessReceiptUseCase
import app.lifecycle.SingleSubscriber
import actiontype.ActionType
import brand.Brand
import app.product.mapping.getBrandIcon
import app.res.StringResources
import app.ui.util.isMarketplaceUri
import app.ui.util.isPhoneUri
import app.util.MoneyFormat
import au.com.mivozo.marketplace.base.domain.analytics.ClaimAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import claims.Claim
import claims.Claim.Excess
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.action.Action
import claim.ClaimLoader
import java.math.BigDecimal
import java.net.URI

/**
 * The constructor only stores collaborators, so display and router stay unset until attach runs;
 * any handler that fires before attach throws UninitializedPropertyAccessException.
 */
class ClaimExcessPresenter(
    private val getClaimUseCase: ClaimLoader,
    private val getClaimExcessPaymentActionUseCase: ClaimExcessPaymentUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getClaimExcessPaymentReceiptUseCase: ClaimExcessReceiptUseCase,
    private val stringResolverComponent: ResourceHelper
) : LifecycleListener {

    private lateinit var display: ExcessDisplay
    private lateinit var router: ExcessRouter

    /**
     * This stays null until the first successful load, and each later successful load replaces it.
     * Handlers that need brand, underReview or excess skip their work while it is null.
     */
    private var claim: Claim? = null
    /**
     * This is set only by setClaimNumber, so retryClaimLoad, reloadClaim and refreshClaim throw if
     * they are called before it.
     */
    private lateinit var claimNumber: String

    /**
     * Success stores and renders the claim; failure picks a load error by exception type.
     */
    @ObservedAnnotation
    private val claimLoadDisposables = SingleSubscriber<Claim>(
        onSuccess = this::onGetClaimSuccess,
        onError = this::onGetClaimError)
    @ObservedAnnotation
    private val excessActionDisposables = SingleSubscriber<Action>(
        onSuccess = this::onExcessActionSuccess,
        onError = this::onExcessActionError)

    /**
     * On failure, the receipt dialog is still shown, only without a receipt number.
     */
    @ObservedAnnotation
    private val receiptDisposables = SingleSubscriber<String>(
        onSuccess = this::onShowSunpayReceiptSuccess,
        onError = { display.showSunpayReceiptSuccessDialog() })


    /**
     * The completion event is published only when a claim is cached. The receipt step runs either
     * way.
     */
    private fun finishPayExcess(receiptNumber: String?) {
        claim?.let {
            publishAnalyticsUseCase.publish(
                event = ClaimAnalyticsEvents.buildClaimPayExcessCompletedAnalyticsEvent(
                    brand = it.brand.name,
                    productDescription = it.productDescription,
                    claimNumber = it.claimNumber
                ))
        }
        // With a receipt number, the receipt is fetched first and the dialog shows it on success.
        // Without one, the dialog opens straight away with no number.
        receiptNumber?.let { showReceipt(it) } ?: display.showSunpayReceiptSuccessDialog()
    }

    /**
     * This publishes the started event and then requests the payment action. The result reaches
     * onExcessActionSuccess or onExcessActionError through excessActionDisposables. It returns
     * null and does nothing when no claim is cached.
     */
    private fun startPayExcess(): Unit? {
        return claim?.let {
            publishAnalyticsUseCase.publish(
                event = ClaimAnalyticsEvents.buildClaimPayExcessStartedAnalyticsEvent(
                    brand = it.brand.name,
                    productDescription = it.productDescription,
                    claimNumber = it.claimNumber
                ))

            // hideLoading runs after termination on both success and error, so the loading message
            // never outlives the request.
            excessActionDisposables.subscribe(
                getClaimExcessPaymentActionUseCase.getClaimExcessPaymentUrl(it)
                    .doOnSubscribe {
                        display.showStringMessage(StringResources.pay_excess_loading)
                    }
                    .doAfterTerminate {
                        display.hideLoading()
                    })
        }
    }

    /**
     * With an empty list the action area is hidden. Otherwise it is cleared before being refilled,
     * so repeated loads never duplicate items.
     */
    private fun showActions(actions: List<Action>): Unit? {
        return when(actions.isEmpty()) {
            true -> {
                display.hideActions()
            }
            else -> {
                display.clearActions()
                // If no claim with a brand is cached, the list is left cleared and nothing is
                // shown.
                claim?.brand?.let { brand ->
                    val actionItems = toActionItems(actions, brand)
                    display.showActionList(actionItems)
                }
            }
        }
    }

    /**
     * A null action has a null type, so it falls into the final branch, the same as any other
     * type. Names are shown only when present.
     */
    private fun handleAction(action: Action?): Unit? {
        return when (action?.type) {
            ActionType.PAY_EXCESS -> {
                display.showActionProgress()
                action?.name?.let {
                    display.showPaymentMessage(it)
                }
            }
            ActionType.VIEW_EXCESS -> {
                display.clearActionMessage()
                action?.name?.let {
                    display.showActionMessage(it)
                }
            }
            else -> {
                // For types other than PAY_EXCESS and VIEW_EXCESS, any message is cleared and only
                // progress is shown.
                display.clearActionMessage()
                display.showActionProgress()
            }
        }
    }

    /**
     * An undetermined liability always shows the total, whatever has been paid.
     */
    private fun showExcessAmount(excess: Excess) {
        if (excess.isLiabilityUndetermined) {
            display.showPaidExcess(MoneyFormat.formatDollars(excess.amountTotal))
        } else {
            // Branch order matters: total is checked before paid, and paid before outstanding. For
            // example, with total 200 and paid 0 the formatted 200 is shown as paid. With total
            // 200, paid 200 and outstanding 0, it goes to showCost. With total 200, paid 50 and
            // outstanding 150, the formatted 150 goes to showErrorAmount.
            when {
                // == on BigDecimal is equals, which also compares scale. An amount matches
                // zeroAmount only when it has the same scale as the rounded zero.
                excess.amountTotal == zeroAmount -> display.showPaidAmount(MoneyFormat.formatDollars(BigDecimal.ZERO))
                excess.amountPaid == zeroAmount -> display.showPaidAmount(MoneyFormat.formatDollars(excess.amountTotal))
                excess.amountOutstanding == zeroAmount -> showCost(
                    MoneyFormat.formatDollars(excess.amountTotal),
                    excess.paymentReferenceNumber
                )
                else -> display.showErrorAmount(MoneyFormat.formatDollars(excess.amountOutstanding))
            }
        }
    }

    private fun showClaimDetails(claim: Claim): Unit? {
        display.showClaimHeader(
            icon = getBrandIcon(claim.brand),
            brand = brandLabel(claim.brand),
            productDescription = claim.productDescription)
        claim.eventDate?.also {
            display.showExcessDate(formatEventDate(it))
        }
        claim.status?.also {
            display.showClaimStatus(it)
        }
        return claim.riskDescription?.let {
            display.showClaimSubtitle(it)
        }
    }

    /**
     * The note variant is used only when a payment reference exists. Otherwise only the formatted
     * amount is passed on.
     */
    private fun showCost(chargeAmount: String, paymentReference: String?) {
        when {
            paymentReference != null -> display.showAmountWithNote(
                chargeAmount,
                paymentReference
            )
            else -> display.showExcessMessage(chargeAmount)
        }
    }

    /**
     * This shows the load indicator on subscribe and hides it after success or error. The result
     * goes to onGetClaimSuccess or onGetClaimError.
     */
    private fun loadClaim(claimId: String) {
        claimLoadDisposables.subscribe(
            getClaimUseCase.getClaim(claimId)
                .doOnSubscribe {
                    display.showClaimLoading()
                }
                .doAfterTerminate {
                    display.hideClaimLoading()
                })
    }

    // Returns the value of the "number" query parameter, if present.
    private fun parseNumberParam(query: String): String? {
        // Each "&" pair is split on "=", and a later "number" pair overwrites an earlier one. For
        // example, "a=1&number=42" gives "42", and a query without a "number" key gives null.
        var text: String? = null
        query.split("&").forEach {
            val searchValue = it.split("=")
            if (searchValue.first() == "number") {
                text = searchValue.last()
            }
        }
        return text
    }

    /**
     * The fetched string goes to onShowSunpayReceiptSuccess, and a failure goes to the inline
     * handler on receiptDisposables.
     */
    private fun showReceipt(receiptNumber: String) {
        receiptDisposables.subscribe(
            getClaimExcessPaymentReceiptUseCase.getClaimExcessPaymentReceipt(receiptNumber)
                .doOnSubscribe {
                    display.showStringMessage(stringResId = StringResources.receipt_loading)
                }
                .doAfterTerminate {
                    display.hideLoading()
                })
    }

    /**
     * XmlFailure leads to a retry prompt and NoticeFailure to a timeout message. Every other error
     * gets the generic message.
     */
    private fun onExcessActionError(e: Throwable) {
        when (e) {
            is XmlFailure -> display.showNetworkRetry()
            is NoticeFailure -> display.showTimeoutError()
            else -> display.showGenericError()
        }
    }

    /**
     * A SUNPAY_EXCESS action opens its URL as a web page. Any other type opens the in-app claim
     * flow, which needs a cached claim for its brand and underReview flag.
     */
    private fun onExcessActionSuccess(action: Action): Unit? {
        return when (action.type == ActionType.SUNPAY_EXCESS) {
            true -> router.openWebUrl(action.url)
            else -> claim?.let {
                router.openClaimFlow(
                    titleResource = StringResources.pay_excess_title,
                    uri = action.url,
                    brand = it.brand,
                    enablePostForms = it.underReview
                ) }
        }
    }

    /**
     * Only XmlFailure is reported as a connection problem.
     */
    private fun onGetClaimError(e: Throwable) {
        when (e) {
            is XmlFailure -> display.showLoadConnectionError()
            else -> display.showLoadError()
        }
    }

    private fun onGetClaimSuccess(claim: Claim) {
        // The claim is cached before rendering because showActions and later tap handlers read
        // this field rather than the parameter.
        this.claim = claim
        claim.reference?.let { stringResId ->
            display.showClaimIcon(claimIconResource(claim), stringResId)
        }
        // The default amount is shown only when quantity is null, since the run block returns Unit
        // otherwise.
        claim.quantity?.run {
            display.showPaymentCount(this.toInt(), claim.subStatus)
        } ?: display.showDefaultAmount(claim.subStatus)
        display.showClaimDate(claim.claimNumber)
        // also returns its receiver, so hideAction runs only when the claim has no excess.
        claim.excess?.also { excess ->
            showExcessAmount(excess)
            handleAction(excess.paymentAction)
        } ?: display.hideAction()
        showActions(claim.actions)
        showClaimDetails(claim = claim)
    }

    private fun onPaymentSuccess() {
        display.showPaymentSuccess()
    }

    /**
     * A blank receipt string is passed as null, so the dialog shows no number.
     */
    private fun onShowSunpayReceiptSuccess(receiptNumber: String) {
        display.showSunpayReceiptSuccessDialog(receiptNumber.takeIf { it.isNotBlank() })
    }

    /**
     * Call this before setClaimNumber or any lifecycle callback.
     */
    fun attach(display: ExcessDisplay, router: ExcessRouter) {
        this.display = display
        this.router = router
    }

    /**
     * RESULT_OK completes the payment with the optional receipt. Result codes 100 and 101 only
     * show payment success. Any other code is ignored.
     */
    fun onPaymentResult(resultCode: Int, receiptNumber: String?) {
        when (resultCode) {
            Activity.RESULT_OK -> finishPayExcess(receiptNumber)
            100,
            101 -> onPaymentSuccess()
        }
    }

    fun retryClaimLoad() {
        loadClaim(claimNumber)
    }

    /**
     * The analytics event below is published whichever branch runs, but only when a name maps to
     * an event.
     */
    fun onActionClicked(action: ClaimActionItem) {
        when (action.action.isMarketplaceUri() && action.action.isPhoneUri()) {
            true -> parseNumberParam(action.action.query)?.let {
                router.openReceipt(it)
            }
            else -> claim?.also {
                router.openActionFlow(
                    titleResource = action.title,
                    uri = action.action,
                    brand = action.brand,
                    enablePostForms = it.underReview)
            }
        }

        toAnalyticsEventName(action.title, stringResolverComponent)
            ?.also {
                publishAnalyticsUseCase.publish(ClaimAnalyticsEvents.buildClaimActionAnalyticsEvent(selfServiceType = it))
            }
    }

    /**
     * This opens the excess payment action under the details title. It returns null without
     * navigating when the claim, its excess or the payment action is missing.
     */
    fun openExcessDetails(): Unit? {
        return claim?.let { claim ->
            claim.excess?.paymentAction?.let { action ->
                router.openClaimFlow(
                    titleResource = StringResources.excess_details_title,
                    uri = action.url,
                    brand = claim.brand,
                    enablePostForms = claim.underReview)
            }
        }
    }

    /**
     * This stores the number for later reloads and starts the first load.
     */
    fun setClaimNumber(claimId: String) {
        claimNumber = claimId
        loadClaim(claimId)
    }

    /**
     * Unlike refreshClaim, this shows no refreshing indicator, only the load indicator.
     */
    fun reloadClaim() {
        loadClaim(claimNumber)
    }

    /**
     * Both branches publish the started event once per tap: the under-review branch does it here,
     * the other inside startPayExcess.
     */
    fun onPayExcessClicked(): Unit? {
        return claim?.let {
            // Under review, the existing payment action URL opens directly without a network
            // request. Otherwise the URL is fetched first.
            when (it.underReview) {
                true -> {
                    publishAnalyticsUseCase.publish(
                        event = ClaimAnalyticsEvents.buildClaimPayExcessStartedAnalyticsEvent(
                            brand = it.brand.name,
                            productDescription = it.productDescription,
                            claimNumber = it.claimNumber
                        ))
                    it.excess?.paymentAction?.run {
                        router.openClaimFlow(
                            titleResource = StringResources.pay_excess_title,
                            uri = this.url,
                            brand = it.brand,
                            enablePostForms = it.underReview
                        )
                    }
                }
                else -> {
                    startPayExcess()
                }
            }
        }
    }

    fun refreshClaim() {
        display.showRefreshing()
        loadClaim(claimNumber)
    }

    fun navigateBack() {
        router.popBack()
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(ClaimAnalyticsEvents.CLAIM_DETAILS_PAGE)
    }

    /**
     * Calls subscribeIfNeeded on all three subscribers.
     */
    override fun onResume() {
        claimLoadDisposables.subscribeIfNeeded()
        excessActionDisposables.subscribeIfNeeded()
        receiptDisposables.subscribeIfNeeded()
    }


    /**
     * This is the view contract. Each render or error decision in the presenter maps to one of
     * these calls.
     */
    interface ExcessDisplay {
        fun showPaidAmount(amount: String)
        fun showErrorAmount(amount: String)
        fun showPaidExcess(amount: String)
        fun showAmountWithNote(chargeAmount: String, paymentReference: String)
        fun showExcessMessage(message: String)
        fun showDefaultAmount(status: String)
        fun showPaymentCount(itemCount: Int, status: String)
        fun showPaymentSuccess()
        fun clearActions()
        fun showActionList(actions: List<ClaimActionItem>)
        fun clearActionMessage()
        fun showActionMessage(message: String)
        fun showActionProgress()
        fun showPaymentMessage(message: String)
        fun hideActions()
        fun hideAction()
        fun showClaimHeader(@DrawableRes icon: Int, brand: String, productDescription: String)
        fun showExcessDate(date: String)
        fun showClaimStatus(status: String)
        fun showClaimSubtitle(subtitle: String)
        fun showClaimIcon(@DrawableRes icon: Int, description: String)
        fun showClaimDate(date: String)
        fun showRefreshing()
        fun showClaimLoading()
        fun hideClaimLoading()
        fun showStringMessage(@StringRes stringResId: Int)
        /**
         * A null receipt number is passed for failed, missing or blank receipts.
         */
        fun showSunpayReceiptSuccessDialog(receiptNumber: String? = null)
        fun showNetworkRetry()
        fun showGenericError()
        fun showTimeoutError()
        fun showLoadError()
        fun showLoadConnectionError()
        fun hideLoading()
    }

    /**
     * This is the navigation contract. openClaimFlow takes a string resource id for its title,
     * while openActionFlow takes title text.
     */
    interface ExcessRouter {
        fun popBack()
        fun openClaimFlow(@StringRes titleResource: Int, uri: URI, brand: Brand, enablePostForms: Boolean)
        fun openActionFlow(titleResource: String, uri: URI, brand: Brand, enablePostForms: Boolean)
        fun openReceipt(receiptNumber: String)
        fun openWebUrl(uri: URI)
    }

    /**
     * zeroAmount is computed once and used as the comparison value for every excess amount check.
     */
    private companion object {
        private val zeroAmount = MoneyFormat.roundToCents(BigDecimal.ZERO)
    }
}
