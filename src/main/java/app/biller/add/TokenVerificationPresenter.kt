/*
 * Base presenter that turns transfer-step errors into view calls and runs a two-stage token check.
 * An AuthenticationError starts a lookup of whether the user has a soft or hard token reference. A
 * positive lookup asks the subclass for a token, which comes back through submitRsaToken and is
 * then validated. Both the lookup and the validation show progress when subscribed, and their
 * handlers hide it before calling any outcome hook. Both subscriber tasks are acted on in each of
 * onPause, onResume and onStop.
 */
package app.biller.add

import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import au.com.mivozo.marketplace.base.data.identity.enumeration.AuthenticationMethodReferenceType
import au.com.mivozo.marketplace.common.application.AppConfig

abstract class TokenVerificationPresenter(
    private val isUserRegisteredForAuthenticationReferenceUseCase: app.auth8.AuthenticationMethodReferenceFilter,
    private val validateRsaTokenUseCase: app.otp.api.RsaTokenValidator,
    private val config: AppConfig
) : app.receipt.BankingNavigator() {

    /**
     * Only AUTHENTICATION_METHOD_REFERENCE and TOKEN_VALIDATION are handled by the base
     * performAction; TRANSFER and SCHEDULED_TRANSFER do nothing unless a subclass overrides it.
     */
    enum class Action {
        TRANSFER,
        AUTHENTICATION_METHOD_REFERENCE,
        TOKEN_VALIDATION,
        SCHEDULED_TRANSFER
    }

    /**
     * Subscriber for the registration lookup; its callbacks route the Boolean or the error to the
     * private handlers below.
     */
    private val authenticationReferenceTask = SingleSubscriber<Boolean>(
        onSuccess = { r -> run { onGetAuthenticationMethodReferenceSuccess(r) } },
        onError = { t -> run { onGetAuthenticationMethodReferenceFailure(t) } }
    )

    /**
     * Holds the token from the last submitRsaToken call; it must be set before TOKEN_VALIDATION is
     * performed, because reading an unset lateinit property throws.
     */
    protected lateinit var rsaToken: String

    /**
     * Completes with no value for an accepted token; errors are sorted by onVerifyTokenFailure.
     */
    private val tokenValidationTask = CompletableSubscriber(
        onComplete = { run { onVerifyTokenSuccess() } },
        onError = { t -> run { onVerifyTokenFailure(t) } }
    )

    open fun performAction(action: Action) {
        when (action) {
            Action.AUTHENTICATION_METHOD_REFERENCE -> requestAuthenticationReference()
            // Validates again the token stored by the last submitRsaToken call, without a new
            // value from the user.
            Action.TOKEN_VALIDATION -> validateRsaToken(rsaToken)
            else -> Unit
        }
    }

    /**
     * Handles error for a transfer step.
     */
    protected fun handleError(error: Throwable, transferType: account.model.PayeeType) {
        // Any AuthenticationError takes this path whatever the transferType, so none of the view
        // messages below are shown and the token lookup starts instead.
        if (requiresAuthenticationReference(error, transferType)) {
            requestAuthenticationReference()
        } else {
            // The first matching type wins. A NoticeFailure maps to showNetworkError here, while
            // the token handlers map the same type to onSessionExpired.
            when (error) {
                is app.error.NoticeFailure -> showNetworkError()
                is app.error.ActionableError -> {
                    val actions = error
                    // An ActionableError with no actions shows the empty state; otherwise its
                    // actions are mapped by TransferMappers and shown with the error's title and
                    // message.
                    if (actions.errorActions.isNotEmpty()) {
                        showValidationErrors(
                            error.title,
                            error.message,
                            app.transfer.mapper.TransferMappers.toErrorActions(actions.errorActions)
                        )
                    } else {
                        showEmptyState()
                    }
                }
                is app.error.ServerError -> showWarning(error.title, error.message)
                is app.error.PaymentError -> showFieldError(error.title, error.message)
                is app.error.NetworkError -> showRejection(error.title, error.message)
                is app.error.MaintenanceError -> showNetworkError()
                is app.error.XmlFailure -> onServerError()
                else -> onUnknownError()
            }
        }
    }

    protected fun requestAuthenticationReference() {
        // Checks for SOFT_TOKEN and HARD_TOKEN references; the Boolean result decides between
        // onTokenRequired and onAuthenticationReferenceNotRegistered.
        authenticationReferenceTask.subscribe(isUserRegisteredForAuthenticationReferenceUseCase.hasAuthenticationMethodReferences(
            AuthenticationMethodReferenceType.SOFT_TOKEN,
            AuthenticationMethodReferenceType.HARD_TOKEN
        ).doOnSubscribe { showProgress() })
    }

    private fun validateRsaToken(token: String) {
        // showProgress runs on subscription; every success and failure handler below calls
        // hideProgress first.
        tokenValidationTask.subscribe(validateRsaTokenUseCase.validate(token).doOnSubscribe { showProgress() })
    }

    protected abstract fun showEmptyState(): Unit

    protected abstract fun showValidationErrors(title: String, message: String, errorActions: List<app.payments.model.ErrorActionItem>): Unit

    protected abstract fun onTimeout(): Unit

    protected abstract fun showFieldError(title: String, message: String): Unit

    protected abstract fun onUnknownError(): Unit

    protected abstract fun showWarning(title: String, message: String): Unit

    protected abstract fun onServerError(): Unit

    protected abstract fun showNetworkError(): Unit

    protected abstract fun showRejection(title: String, message: String): Unit

    protected abstract fun onAuthenticationReferenceFailed(): Unit

    protected abstract fun onSessionExpired(): Unit

    protected abstract fun onTokenValidationFailed(): Unit

    protected abstract fun hideProgress(): Unit

    protected abstract fun showProgress(): Unit

    protected abstract fun onTokenRequired(): Unit

    protected abstract fun onAuthenticationReferenceNotRegistered(): Unit

    protected abstract fun onTokenValidated(): Unit

    protected abstract fun onTokenInvalid(): Unit

    private fun requiresAuthenticationReference(
        error: Throwable,
        transferType: account.model.PayeeType
    ): Boolean = error is app.error.AuthenticationError

    /**
     * Handles result of authentication reference UseCase execution.
     */
    private fun onGetAuthenticationMethodReferenceSuccess(registered: Boolean) {
        // Hides the progress shown at subscription before either outcome hook runs.
        hideProgress()
        if (registered) onTokenRequired()
        else onAuthenticationReferenceNotRegistered()
    }

    private fun onGetAuthenticationMethodReferenceFailure(error: Throwable) {
        hideProgress()
        // NoticeFailure is checked before XmlFailure; any other error, including an
        // AuthenticationError, is reported as a failed lookup.
        if (error is app.error.NoticeFailure) onSessionExpired()
        else if (error is app.error.XmlFailure) onTimeout()
        else onAuthenticationReferenceFailed()
    }

    private fun onVerifyTokenSuccess() {
        hideProgress()
        onTokenValidated()
    }

    private fun onVerifyTokenFailure(error: Throwable) {
        hideProgress()
        // OrderFailure is the only type treated as a wrong token; session and timeout types are
        // checked before it, and any other error counts as a general validation failure.
        if (error is app.error.NoticeFailure) onSessionExpired()
        else if (error is app.error.XmlFailure) onTimeout()
        else if (error is app.error.OrderFailure) {
            onTokenInvalid()
        }
        else onTokenValidationFailed()
    }

    /**
     * Entry point for the token the user entered; storing it first lets a later TOKEN_VALIDATION
     * action reuse the same value.
     */
    fun submitRsaToken(rsaTokenFromDialog: String) {
        rsaToken = rsaTokenFromDialog
        validateRsaToken(rsaToken)
    }

    /**
     * Each lifecycle callback treats both tasks alike, so the lookup and the validation follow the
     * same pause, resume and stop handling.
     */
    override fun onPause() {
        authenticationReferenceTask.dispose()
        tokenValidationTask.dispose()
    }

    override fun onResume() {
        authenticationReferenceTask.subscribeIfNeeded()
        tokenValidationTask.subscribeIfNeeded()
    }

    override fun onStop() {
        authenticationReferenceTask.clear()
        tokenValidationTask.clear()
    }
}
