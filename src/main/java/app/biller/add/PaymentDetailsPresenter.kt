/*
 * Presenter for the payment details step of a transfer, sharing a TransferDetailsStore with the
 * TransferPresenter given to attach, which must run first. loadPayee looks up BSB info through a
 * Single. Success or failure sets the payee's enabled and required flags. doFinally then refreshes
 * the main presenter, hides loading and clears the pending lookup. The realTimeFailed flag is set
 * by onPayIdConfirmed and cleared by reset, onCancel and lookup success. It decides both the
 * real-time check and the markInvestPayment value sent by submitPayment.
 */
package app.biller.add

import app.account.biller.PayeeAccount
import filter.AsYouTypeFilterType
import app.payid.kind.PayIdKind
import app.payments.model.PayeeAccountDetails
import app.payments.model.PayeeAccountDetails.PayeeMetaActions
import app.payments.model.TransferDetailsStore
import app.payments.model.TransferRecord
import app.transfer.ActiveItemChecker
import app.transfer.BsbInfoUseCase
import app.transfer.EligibilityChecker
import app.transfer.mapper.createPaymentRequest
import app.transfer.mapper.toAccountModel
import app.transfer.mapper.TransferMappers
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class PaymentDetailsPresenter(
    private val findBsbInfoUseCase: BsbInfoUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val isReferenceSupportedUseCase: ActiveItemChecker,
    private val isFromAccountAndToAccountRealTimeEnabledUseCase: EligibilityChecker,
) : LifecycleListener {
    private lateinit var display: PaymentDetailsView
    private lateinit var router: PaymentDetailsRouter
    private lateinit var mainPresenter: TransferPresenter
    private lateinit var store : TransferDetailsStore
    /**
     * Pending lookup, set by loadPayee and cleared by terminateLookup.
     */
    private var payeeObservable: Single<PayeeAccount>? = null
    /**
     * Starts disposed so the first subscribeToPayee subscribes; a live subscription blocks
     * another.
     */
    private var subscription: Disposable = Disposable.disposed()

    /**
     * True only when the checker accepts the source account and payee pair and no real-time
     * failure is recorded.
     */
    private fun isRealTimeEnabledForPayee(): Boolean =
        isFromAccountAndToAccountRealTimeEnabledUseCase.canProceed(
            store.fromAccount,
            store.toPayee)
            && !store.realTimeFailed

    /**
     * The error itself is discarded; the payee just ends up neither enabled nor required.
     */
    private fun onLookupError(throwable: Throwable) {
        store.toPayee?.enabled = false
        store.toPayee?.required = false
    }

    /**
     * The payee's enabled takes the looked-up selected flag and required takes its enabled flag.
     */
    private fun onLookupSuccess(payeeAccount: PayeeAccount) {
        store.toPayee?.enabled = payeeAccount.selected
        store.toPayee?.required = payeeAccount.enabled

        // Reads realTimeFailed before it is cleared below, so an earlier failure suppresses the
        // event for this lookup only.
        if (isRealTimeEnabledForPayee()) {
            redirectToBsbTransaction()
        }
        if (!payeeAccount.selected) {
            val payeeList = TransferMappers.toPayee(payeeAccount)
            showPaymentFeedback(payeeList)
        }
        store.realTimeFailed = false
    }

    /**
     * Throws NullPointerException when the description is null; a non-matching description leaves
     * the submit button untouched.
     */
    private fun validateDescription() {
        store.description!!
            .takeIf { AsYouTypeFilterType.TRANSFER_DESCRIPTION_SHORT.filterRegex.matches(it) }
            ?.let { mainPresenter.updateSubmitButton() }
    }

    /**
     * After this, submitPayment sends markInvestPayment as false and the description limit is 18.
     */
    private fun startLoading() {
        store.realTimeFailed = true
        store.descriptionLengthLimit = 18
    }

    /**
     * Subscribes only when a lookup is pending and no subscription is live; a loadPayee call
     * during a running lookup replaces the Single without subscribing to it.
     */
    private fun subscribeToPayee() {
        val observable = payeeObservable
        if (observable != null && subscription.isDisposed)
            subscription = observable.subscribe(::onLookupSuccess, ::onLookupError)
    }

    /**
     * Runs through doFinally after the success or error handler, so refreshAll sees the updated
     * payee flags; disposing lets the next lookup subscribe.
     */
    private fun terminateLookup() {
        mainPresenter.refreshAll()
        display.hideLoading()
        payeeObservable = null
        subscription.dispose()
    }

    /**
     * Only publishes the payment-details analytics event with the tracking name "bsb"; nothing is
     * navigated.
     */
    private fun redirectToBsbTransaction() {
        publishAnalyticsUseCase.publish(
            TransferAnalyticsEvents.publishPayIdPaymentsDetails("bsb")
        )
    }

    fun loadPayee(toPayee: PayeeAccountDetails) {
        payeeObservable = findBsbInfoUseCase
            .findBsbInfo(toPayee.bsb)
            .doFinally(::terminateLookup)
        subscribeToPayee()
    }

    /**
     * A null source account counts as not allowed, so the banner is hidden and pay-anyway is
     * shown.
     */
    fun updateStatus() {
        val isPayIdAllowed = store.fromAccount?.let {
            isReferenceSupportedUseCase.isActive(toAccountModel(it))
        } ?: false

        if (isPayIdAllowed) {
            display.showPayIdBanner()
            display.showPayIdLinked()
        } else {
            display.hidePayIdBanner()
            display.showPayAnyway()
        }
    }

    fun attach(
        mainPresenter: TransferPresenter,
        display: PaymentDetailsView,
        router: PaymentDetailsRouter,
        store: TransferDetailsStore
    ) {
        this.mainPresenter = mainPresenter
        this.display = display
        this.router = router
        this.store = store
    }

    /**
     * Clears the failure first, so the refresh sees real-time as possible again.
     */
    fun onCancel() {
        store.realTimeFailed = false
        mainPresenter.refreshAll()
        redirectToBsbTransaction()
    }

    /**
     * Records the real-time failure before validating, so a later submit is not marked as
     * real-time.
     */
    fun onPayIdConfirmed() {
        startLoading()
        display.showNoPayIdAccount()
        display.hidePayIdBanner()
        display.showPayAnyway()
        validateDescription()
    }

    /**
     * Throws when either account is missing; toBigDecimal throws NumberFormatException for
     * non-numeric text, while "12.50" becomes 12.50.
     */
    fun submitPayment(amountString: String, description: String, endToEndPaymentIdentifier: String){
        val fromAccount = store.fromAccount!!
        val toAccount = store.toAccount!!
        val transferAmount = amountString.toBigDecimal()

        val transferType = store.transferType
        // True unless a real-time failure is recorded, and passed as markInvestPayment.
        val payId = !store.realTimeFailed
        router.navigateToPayment(
            createPaymentRequest(
                fromAccount = fromAccount,
                toAccount = toAccount,
                amount = transferAmount,
                description = description,
                endToEndPaymentIdentifier = endToEndPaymentIdentifier,
                transferType = transferType,
                memo = store.disclaimer,
                markInvestPayment = payId
            )
        )
    }

    private fun showPaymentFeedback(payee: PayeeAccountDetails) {
        // Without the unavailability info there is nothing to show: the dialog would have no
        // title, message or button, and it cannot be cancelled.
        payee.realTimeExternalPaymentsUnavailable ?: return
        var positiveActionTitle: String? = null
        var negativeButtonActionTitle: String? = null
        var neutralButtonActionTitle: String? = null
        var neutralButtonLink: String? = null
        // Each of the Negative, Positive and Neutral sentiments, plus a Neutral link, may appear.
        // Otherwise the matching local stays null. Matching is case-sensitive,
        // later actions overwrite earlier ones, and other sentiments are ignored.
        payee.realTimeExternalPaymentsUnavailable?.actions?.forEach { action: PayeeMetaActions ->
            when (action.sentiment) {
                "Negative" -> negativeButtonActionTitle = action.name
                "Positive" -> positiveActionTitle = action.name
                "Neutral" -> {
                    neutralButtonActionTitle = action.name
                    // A Neutral action without a link keeps any link set by an earlier Neutral
                    // action.
                    action.link?.let { neutralButtonLink = it }
                }
            }
        }

        display.showPayeeDetails(
            payee = payee,
            positiveActionTitle = positiveActionTitle,
            negativeButtonActionTitle = negativeButtonActionTitle,
            neutralButtonActionTitle = neutralButtonActionTitle,
            neutralButtonLink = neutralButtonLink
        )
    }

    /**
     * A new source account may pay the payee in real time again, so an earlier real-time failure
     * no longer holds.
     */
    fun reset() {
        store.realTimeFailed = false
    }

    /**
     * Looks the stored payee's BSB up again, so its real-time state is current. Without a payee
     * there is nothing to reload.
     */
    fun reload() {
        store.toPayee?.let(::loadPayee)
    }

    /**
     * Same event as the "bsb" one, but tagged with the chosen kind's tracking name.
     */
    fun trackPayIdSelected(payIdType: PayIdKind) {
        publishAnalyticsUseCase.publish(
            TransferAnalyticsEvents
                .publishPayIdPaymentsDetails(payIdType.analyticsTrackingName)
        )
    }


    interface PaymentDetailsView {
        fun hideLoading()
        fun showPayIdBanner()
        fun showPayIdLinked()
        fun hidePayIdBanner()
        fun showPayAnyway()
        fun showNoPayIdAccount()
        fun showPayeeDetails(
            payee: PayeeAccountDetails,
            positiveActionTitle: String?,
            negativeButtonActionTitle: String?,
            neutralButtonActionTitle: String?,
            neutralButtonLink: String?
        )
    }

    interface PaymentDetailsRouter {
        fun navigateToPayment(record: TransferRecord)
    }

    private companion object
}
