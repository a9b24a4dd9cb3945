/*
 * Runs a missed insurance payment and publishes its progress, result and errors as LiveData for a
 * screen to observe. The release hook reads the policy number and response id from the saved
 * state. If both are present, it sends the payment through the use case, and results reach the
 * success and failure handlers via the SingleSubscriber. Otherwise it publishes an error chosen
 * from the saved error code. Receipt actions travel on their own LiveData and are set only by the
 * share, dismiss and reset calls.
 */
package au.com.mivozo.marketplace.base.presentation.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import annotations.ObservedAnnotation
import app.banking.DraraLinReceipt
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.error.AppFailure as DomainException
import app.error.NetworkFailure as NetworkException
import app.error.ValidationFailure as ValidationException
import result.ErrorCode
import app.product.mapping.toPaymentReceipt
import policy.InsuranceType
import app.payment.MissedPaymentReceiptItem
import app.lifecycle.SingleSubscriber
import app.insurance.DraraLinService

class PolicyMissedPaymentViewModel(
    savedStateHandle: SavedStateHandle,
    private val payDraraLinUseCase: DraraLinService,
) : BaseViewModel() {

    private val mutableReceiptActions: MutableLiveData<ReceiptAction> = MutableLiveData()
    val receiptActions: LiveData<ReceiptAction> = mutableReceiptActions

    private val mutablePaymentState: MutableLiveData<PaymentState> = MutableLiveData()
    val paymentState: LiveData<PaymentState> get() = mutablePaymentState

    private val mutableErrorState: MutableLiveData<ErrorState> = MutableLiveData()
    val errorState: LiveData<ErrorState> get() = mutableErrorState

    private val policyType by lazy {
        savedStateHandle.get<InsuranceType>("policy_type")
    }

    private val policyNumber by lazy {
        // A missing key becomes "", which sends the release hook to the error branch instead of
        // submitting.
        savedStateHandle.get<String>("policy_number") ?: ""
    }

    private val responseId by lazy {
        savedStateHandle.get<String>("response_id") ?: ""
    }

    private val errorCode by lazy {
        // Null when absent, which the release hook treats as a generic error.
        savedStateHandle.get<ErrorCode>("error_code")
    }

    /**
     * Success goes to onMissedPaymentSuccess and any failure goes to onMissedPaymentFailure, so
     * both states are set in one place.
     */
    @ObservedAnnotation
    private val disposables = SingleSubscriber<DraraLinReceipt>(
        ::onMissedPaymentSuccess,
        ::onMissedPaymentFailure,
    )

    override fun onExitHook() {
        super.onExitHook()
        disposables.subscribeIfNeeded()
    }

    override fun onReleaseHook() {
        super.onReleaseHook()

        // Both values are required. For example, policy number "P1" with no response id skips the
        // payment and sets an error state.
        if (responseId.isNotEmpty() && policyNumber.isNotEmpty()) {
            submitPayment(policyType, policyNumber, responseId)
        } else {
            // Only NO_NETWORK_ERROR maps to NoNetworkError. A null code or any other code gives
            // GenericError.
            val state =
                if (errorCode == ErrorCode.NO_NETWORK_ERROR) ErrorState.NoNetworkError else ErrorState.GenericError

            mutableErrorState.value = state
        }
    }

    fun shareReceipt(receipt: MissedPaymentReceiptItem) {
        mutableReceiptActions.value = ReceiptAction.ShareReceipt(receipt)
    }

    fun dismissReceipt() {
        mutableReceiptActions.value = ReceiptAction.Dismiss
    }

    fun resetReceipt() {
        mutableReceiptActions.value = ReceiptAction.Reset
    }

    /**
     * The policy type may be null and is passed to the use case as is.
     */
    private fun submitPayment(policyType: InsuranceType?, policyNumber: String, responseId: String) {
        disposables.subscribe(
            payDraraLinUseCase
                .payPolicy(policyType, policyNumber = policyNumber, responseId = responseId)
                .doOnSubscribe { mutablePaymentState.value = PaymentState.Processing }
                .doFinally { mutablePaymentState.value = PaymentState.Idle }
        )
    }

    private fun onMissedPaymentSuccess(receipt: DraraLinReceipt) {
        // Maps the domain receipt to the display item carried by ShowReceipt.
        mutablePaymentState.value = PaymentState.ShowReceipt(toPaymentReceipt(receipt))
    }

    private fun onMissedPaymentFailure(throwable: Throwable) {
        // Failures of the payment use case are expected to be domain exceptions.
        val state = when (throwable as DomainException) {
            is NetworkException -> ErrorState.RetryableError
            is ValidationException -> ErrorState.GenericError
            else -> ErrorState.GenericError
        }

        mutableErrorState.value = state
    }

    /**
     * RetryableError comes only from a failed payment, while NoNetworkError comes only from the
     * saved error code.
     */
    sealed class ErrorState {
        object RetryableError : ErrorState()
        object NoNetworkError : ErrorState()
        object GenericError : ErrorState()
    }

    /**
     * These are set by UI calls and are kept apart from the payment state stream.
     */
    sealed class ReceiptAction {
        object Reset : ReceiptAction()
        object Dismiss : ReceiptAction()
        data class ShareReceipt(val receipt: MissedPaymentReceiptItem) : ReceiptAction()
    }

    sealed class PaymentState {
        object Idle : PaymentState()
        object Processing : PaymentState()
        data class ShowReceipt(val receipt: MissedPaymentReceiptItem) : PaymentState()
    }
}
