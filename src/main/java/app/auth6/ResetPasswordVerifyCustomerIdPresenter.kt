/*
 * Drives the reset-password step where the user enters a customer ID. It turns validation errors
 * into string resource IDs for the view, sends the entered ID to the verifier, and routes to the
 * next step or back out. attach must run before any other call because the view and router are
 * late-initialised, and setRequest must supply the user data before submitCustomerId. The
 * verification Single is cached in a field that startVerification, subscribeVerification, onStop
 * and clearVerification all share. The current subscription is held so that a new submit or
 * onPause can cancel it.
 */
package app.auth6

import app.auth7.ResetPasswordTwoStepVerification
import app.auth7.ResetPasswordUserData
import app.auth8.ClearResetPasswordDataUseCase
import app.auth8.ResetPasswordVerifier
import app.error.EmailFailure
import app.error.NoticeFailure
import app.error.ProfileFailure
import app.error.QueueFailure
import app.error.XmlFailure
import app.error.YieldFailure
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.ResetPasswordAnalyticsPageEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.core.Single
import java.net.URI
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.ValidationError
import io.reactivex.rxjava3.disposables.Disposable

class ResetPasswordVerifyCustomerIdPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val resetPasswordUserDataVerificationUseCase: ResetPasswordVerifier,
    private val clearCachedResetPasswordUserDataUseCase: ClearResetPasswordDataUseCase
) : LifecycleListener {

    private lateinit var router: ResetPasswordRouter
    private lateinit var display: ResetPasswordView
    /**
     * Cached verification stream. Null means the next submit builds a fresh one from the verifier.
     */
    private var verificationObservable: Single<ResetPasswordTwoStepVerification>? = null
    private var request: ResetPasswordUserData? = null
    /**
     * Starts as an already-disposed placeholder, so the dispose calls in startVerification and
     * onPause do nothing before the first subscription.
     */
    private var disposable = Disposable.disposed()
    /**
     * Customer ID returned by the last successful verification. It is empty when the result
     * carried no value.
     */
    private var customerId: String = ""

    fun attach(display: ResetPasswordView, router: ResetPasswordRouter) {
        this.display = display
        this.router = router
    }

    fun onBack() {
        router.navigateToLogin()
    }

    fun onCloseClicked() {
        // The cached reset data is cleared only on close. onBack navigates to login without
        // clearing it.
        clearCachedResetPasswordUserDataUseCase.clearResetPasswordUserData()
        router.navigateBack()
    }

    /**
     * Only EmptyFieldError and EmailFormatError map to messages. Other error types add nothing, so
     * an empty list, or one holding only other types, enables submit.
     */
    fun showValidationErrors(validationErrors: List<ValidationError>) {
        val errorResourceIds = mutableListOf<Int>()
        validationErrors.forEach {
            when (it) {
                is EmptyFieldError -> errorResourceIds.add(StringResources.emptyFieldError)
                is EmailFormatError -> errorResourceIds.add(StringResources.emailFormatError)
            }
        }
        display.showErrorMessages(errorResourceIds)
        display.setSubmitEnabled(errorResourceIds.isEmpty())
    }

    fun openUrl(redirectUrl: URI) {
        router.navigateToUrl(redirectUrl)
    }

    fun submitCustomerId(customerId: String) {
        // A blank entry is sent as null. The request must already be set through setRequest, or
        // the non-null assertion throws.
        request!!.customerId = customerId.ifBlank { null }
        startVerification(request!!)
    }

    fun setRequest(request: ResetPasswordUserData?) {
        this.request = request
    }

    override fun onPause() {
        disposable.dispose()
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(ResetPasswordAnalyticsPageEvents.ENTER_CUSTOMER_ID_PAGE)
    }

    override fun onStop() {
        verificationObservable = null
    }

    private fun startVerification(request: ResetPasswordUserData) {
        // Disposing the previous subscription also fires its doFinally, which clears the cached
        // stream. A new stream is then built below with the updated request.
        disposable.dispose()
        if (verificationObservable == null) {
            verificationObservable =
                resetPasswordUserDataVerificationUseCase.triggerResetPasswordVerification(request)
                    .doOnSubscribe {
                        // Runs on each subscription, so every submit shows loading and locks the
                        // input until the stream ends.
                        display.showLoading()
                        display.disableInput()
                    }
                    .doAfterTerminate {
                        display.hideLoading()
                    }
                    // Drop the cached stream once it finishes so the next submit builds a new one
                    .doFinally { clearVerification() }

        }
        subscribeVerification()
    }

    private fun subscribeVerification() {
        // Stores the subscription handle so that onPause or the next submit can cancel it. Nothing
        // is subscribed when no stream is cached.
        verificationObservable?.subscribe(
            { onVerificationSuccess(it) },
            { handleError(it) }
        )?.also { disposable = it }
    }

    private fun onVerificationSuccess(verification: ResetPasswordTwoStepVerification) {
        customerId = verification.value.orEmpty()
        display.hideLoading()
        // The request must still be set here; it is passed on together with the verified ID.
        router.navigateToResetPassword(customerId, request!!)
    }

    private fun handleError(error: Throwable) {
        // EmailFailure and any unlisted error both show the unknown-error message. ProfileFailure
        // and YieldFailure share the generic one.
        when (error) {
            is ProfileFailure -> display.showGenericError()
            is YieldFailure -> display.showGenericError()
            is QueueFailure -> display.showSessionExpired()
            is XmlFailure -> display.showMaintenanceError()
            is NoticeFailure -> display.showAccountLocked()
            is EmailFailure -> display.showUnknownError()
            else -> display.showUnknownError()
        }
    }

    private fun clearVerification() {
        verificationObservable = null
    }

    interface ResetPasswordView {
        fun showErrorMessages(errorIds: List<Int>)
        fun showGenericError()
        fun setSubmitEnabled(enabled: Boolean)
        fun showLoading()
        fun hideLoading()
        fun disableInput()
        fun showUnknownError()
        fun showMaintenanceError()
        fun showAccountLocked()
        fun showSessionExpired()
    }

    interface ResetPasswordRouter {
        fun navigateToLogin()
        fun navigateBack()
        fun navigateToResetPassword(
            customerId: String,
            userData: ResetPasswordUserData
        )

        fun navigateToUrl(url: URI)
    }
}
