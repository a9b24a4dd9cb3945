/*
 * Drives the policy renewal result screen. start uses its arguments to choose one of three paths:
 * run the renewal call, show the offline state, or show the link error. The renewal runs through
 * loader, which passes the receipt to onRenewPolicySuccess and any error to onRenewPolicyFailure,
 * with showLoading and hideLoading around the call. On success it publishes an analytics event and
 * turns the receipt into formatted text and resource ids for the display. The redirect link given
 * to start is kept so that failures and openPendingLink can reuse it, and attach must come before
 * start because display and router are lateinit.
 */
package app.creditcard.addproduct

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.banking.PolicyRenewalReceipt
import brand.displayName
import app.error.OrderFailure
import app.error.AppFailure as DomainException
import app.error.XmlFailure
import app.insurance.PolicyRenewalUseCase
import app.lifecycle.SingleSubscriber
import app.product.mapping.getBrandBadge
import app.res.ResourceIds
import app.res.StringResources
import app.util.MoneyFormat
import au.com.mivozo.marketplace.base.domain.analytics.PolicyAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import result.ErrorCode
import annotations.ObservedAnnotation
import product.ProductType
import app.product.api.ProductTypeMapper
import policy.InsuranceType
import java.util.Locale

class RenewPolicyPresenter(
    private val renewPolicyUseCase: PolicyRenewalUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : LifecycleListener {

    interface RenewPolicyDisplay {
        fun showLoading()
        fun hideLoading()
        fun showNoNetwork()
        fun showServerError()
        fun showError(redirectUrl: String)
        fun clearErrors()
        fun dismissProgress()
        fun showRenewalResult(
            brandBadge: String,
            logoSubtitle: String,
            @DrawableRes badgeBg: Int,
            @StringRes titleText: Int,
            @DrawableRes logoCircleDrawable: Int,
            coverageTypes: List<String>,
            stampDuty: String,
            gst: String,
            totalPaid: String,
        )
    }

    interface RenewPolicyRouter {
        fun navigateBack()
        fun close()
        fun openLink(link: String)
    }

    private lateinit var display: RenewPolicyDisplay
    private lateinit var router: RenewPolicyRouter
    /**
     * Each start call overwrites this, possibly with null. onRenewPolicyFailure and
     * openPendingLink both read it and do nothing when it is null.
     */
    private var pendingLink: String? = null
    private var policyNumber: String? = null

    /**
     * The success and failure handlers are bound once, at construction. renewPolicy subscribes
     * through it, and onResume calls subscribeIfNeeded on it.
     */
    @ObservedAnnotation
    private val loader = SingleSubscriber<PolicyRenewalReceipt>(
        ::onRenewPolicySuccess,
        ::onRenewPolicyFailure,
    )

    // ---- Public API ----

    fun attach(display: RenewPolicyDisplay, router: RenewPolicyRouter) {
        this.display = display
        this.router = router
    }

    fun start(
        receiptNumber: String?,
        redirectUrl: String?,
        policyNumber: String?,
        errorCode: ErrorCode?,
    ) {
        pendingLink = redirectUrl
        this.policyNumber = policyNumber
        // Errors are cleared before any branch runs, so each start begins cleared, even when no
        // branch goes on to show anything.
        display.clearErrors()

        // Renewal needs a non-empty policy number and a non-null receipt number, and an empty
        // receipt string still passes. For example, an empty policyNumber with errorCode
        // NO_NETWORK_ERROR falls through to the offline state.
        if (!policyNumber.isNullOrEmpty() && receiptNumber != null) {
            renewPolicy(receiptNumber, policyNumber)
        } else if (errorCode == ErrorCode.NO_NETWORK_ERROR) {
            display.showNoNetwork()
        } else {
            // With a null redirectUrl and no network error code, the screen is left with errors
            // cleared and nothing shown.
            redirectUrl?.let { display.showError(it) }
        }
    }

    /**
     * onGoBack, onRetry and onNavigateBack return to the previous screen, while onDone, onCancel,
     * onClose and onDismiss close the flow.
     */
    fun onGoBack() = router.navigateBack()
    fun onDone() = router.close()
    fun onCancel() = router.close()
    fun onClose() = router.close()
    fun onRetry() = router.navigateBack()
    fun onDismiss() = router.close()
    fun onNavigateBack() = router.navigateBack()

    /**
     * Returns null and opens nothing when start was given no redirect link.
     */
    fun openPendingLink() = pendingLink?.let { router.openLink(it) }

    // ---- Private ----

    private fun renewPolicy(receiptNumber: String, policyNumber: String) {
        // Loading shows when the stream is subscribed. It is hidden in doFinally, which runs after
        // success, after error or on disposal, so the spinner never outlives the call.
        loader.subscribe(
            renewPolicyUseCase.renewPolicy(receiptNumber, policyNumber)
                .doOnSubscribe { display.showLoading() }
                .doFinally { onRenewFinished() }
        )
    }

    private fun onRenewFinished() {
        display.hideLoading()
    }

    private fun onRenewPolicySuccess(receipt: PolicyRenewalReceipt) {
        display.dismissProgress()
        publishAnalyticsUseCase.publish(
            PolicyAnalyticsEvents.buildPolicyRenewNowCompletedAnalyticsEvent(
                receipt.brand.displayName,
                receipt.productDescription,
            )
        )
        val productDescription = receipt.productDescription
        // Lowercases the whole description and then capitalises the first character, so
        // "COMPREHENSIVE CAR" becomes "Comprehensive car". Locale.ROOT keeps the result the same
        // on any device language, and an empty description stays empty.
        val sentenceCase = productDescription.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
        // brandBadge carries the receipt number, and all three amounts go through the same dollar
        // formatter.
        display.showRenewalResult(
            brandBadge = receipt.receiptNumber,
            logoSubtitle = sentenceCase,
            badgeBg = getBrandBadge(receipt.brand),
            titleText = getTitleRes(receipt.productType),
            logoCircleDrawable = getIconRes(receipt.productType),
            coverageTypes = receipt.assets,
            stampDuty = MoneyFormat.formatDollars(receipt.stampDuty),
            gst = MoneyFormat.formatDollars(receipt.gst),
            totalPaid = MoneyFormat.formatDollars(receipt.totalPaid),
        )
    }

    private fun onRenewPolicyFailure(error: Throwable) {
        // XmlFailure shows the offline state and OrderFailure shows the server error. Anything else
        // shows the link error only when a redirectUrl was given.
        when (error as? DomainException) {
            is XmlFailure -> display.showNoNetwork()
            is OrderFailure -> display.showServerError()
            else -> pendingLink?.let { display.showError(it) }
        }
    }

    @StringRes
    private fun getTitleRes(productType: ProductType?): Int {
        // getTitleRes and getIconRes use the same category lookup, so the title and icon always
        // agree. Any category other than HOME or MOTOR gets the default pair.
        return when (ProductTypeMapper.toProductCategory(productType)) {
            InsuranceType.HOME -> StringResources.stringTitleHome
            InsuranceType.MOTOR -> StringResources.stringTitleMotor
            else -> StringResources.stringTitleDefault
        }
    }

    @DrawableRes
    private fun getIconRes(productType: ProductType?): Int {
        return when (ProductTypeMapper.toProductCategory(productType)) {
            InsuranceType.HOME -> ResourceIds.homeIcon
            InsuranceType.MOTOR -> ResourceIds.motorIcon
            else -> ResourceIds.defaultIcon
        }
    }

    // ---- LifecycleListener ----

    override fun onResume() {
        // Each resume calls subscribeIfNeeded on the loader that holds the renewal handlers.
        loader.subscribeIfNeeded()
    }
}
