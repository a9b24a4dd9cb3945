/*
 * startVerification stores the flow's SecurityAction, the registration flag and the PayID item in
 * fields that the later submit, resend and back calls read. submitVerificationCode then takes one
 * of three paths: the PayID change that carries the code, the forgot-password validator, or the
 * two-factor validator. Every request goes into one CompositeDisposable, wraps itself in
 * showProgress and hideProgress, and is cleared in onStop. Failures go through two handlers:
 * onRequestError for sending a code and onValidationError for checking one.
 */
package app.auth3

import app.auth2.OtpAction
import app.auth2.SecurityAction
import app.error.CardFailure
import app.error.ConnectionFailure
import app.error.OrderFailure
import app.error.TimeoutFailure
import app.error.XmlFailure
import app.otp.api.ForgotPasswordCodeValidator
import app.otp.api.SendAuthorisePayOtp
import app.otp.api.SendChangeCardPinOtp
import app.otp.api.TriggerResetPasswordVerification
import app.otp.api.TwoFactorAuthenticationValidator
import app.payid.domain.ClosePayIdUseCase
import app.payid.domain.EditLinkedAccountUseCase
import app.payid.domain.EnrolPayIdUseCase
import app.payid.domain.RequestPayIdOneTimePasswordUseCase
import app.res.StringResources
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import model.BaseModel
import model.PayIdListItem
import payid.PayIdAccount2
import payid.PayIdDialogMessage
import payid.PayIdStatusMessage
import payid.RegisteredPayIdState
import payid.mapping.mapOneTimePasswordType
import payid.mapping.toClosePayIdUiModel
import payid.mapping.toEditLinkedAccountUiModel
import payid.mapping.toEnrolPayIdUiModel
import payid.mapping.toEnrolRequest
import payid.mapping.toPayIdUpdateRequest
import payid.mapping.toStatusChangeRequest
import validation.ValidationError

/**
 * Presenter of the one-time password (step-up) screen. The code is sent by SMS for the flow named
 * by the SecurityAction, typed (or taken from the SMS consent screen) and checked with the server;
 * the flow then goes on: a password reset to the new password, a card PIN change to the PIN
 * screen, a PayTo authorisation back to its caller; a PayID's code goes with its creation, closure
 * or move to another account, whose outcome is shown. attach must run before any other call.
 */
class OneTimePasswordPresenter(
    private val sendChangeCardPinOtp: SendChangeCardPinOtp,
    private val sendAuthorisePayOtp: SendAuthorisePayOtp,
    private val triggerResetPasswordVerification: TriggerResetPasswordVerification,
    private val twoFactorAuthenticationValidator: TwoFactorAuthenticationValidator,
    private val forgotPasswordCodeValidator: ForgotPasswordCodeValidator,
    private val resources: ResourceHelper,
    private val requestPayIdOneTimePassword: RequestPayIdOneTimePasswordUseCase,
    private val enrolPayId: EnrolPayIdUseCase,
    private val closePayId: ClosePayIdUseCase,
    private val editLinkedAccount: EditLinkedAccountUseCase,
) : LifecycleListener {

    private lateinit var display: Display
    private lateinit var router: Router

    /**
     * Stays RESET_PASSWORD until startVerification replaces it, so a resend before then calls the
     * password-reset trigger.
     */
    private var securityAction = SecurityAction.RESET_PASSWORD
    private var isRegistration = false
    private var basePayIdItem: BaseModel? = null
    /**
     * Holds the last trimmed code that was submitted, even an invalid one, so
     * handleOneTimePasswordService can send it again after clearInputs has emptied the field; it
     * is empty until the first submit.
     */
    private var lastCode = ""
    private val disposables = CompositeDisposable()

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun startVerification(
        phoneNumber: String,
        isRegistration: Boolean,
        verificationCodeType: SecurityAction,
        basePayIdItem: BaseModel?,
    ) {
        this.securityAction = verificationCodeType
        this.isRegistration = isRegistration
        this.basePayIdItem = basePayIdItem
        display.setTitle(resources.getString(StringResources.otpSupportCentreDisclaimer))
        display.setSubtitle(resources.getString(StringResources.otpCodeDescription))
        // The second argument is a string resource id for the hint, not text.
        display.setCodeLength(CODE_LENGTH, StringResources.otpCodeHint)
        // Submit stays off until onValidationResult receives an empty error list.
        display.setSubmitEnabled(false)
        if (isRegistration) display.showCloseNavigationIcon()
        // The number passed in shows at once; for card PIN and PayTo, the number returned by the
        // send request replaces it when that request succeeds.
        showDestination(phoneNumber)
        // The password-reset code was sent by the screen before this one; the card PIN, PayTo and
        // PayID codes are requested here.
        if (sendsOwnCode()) requestCode()
    }

    fun onValidationResult(errors: List<ValidationError>) {
        display.setSubmitEnabled(errors.isEmpty())
    }

    /** The whole SMS body from the consent screen: its code is put in the field, if it has one. */
    fun validateAndShowError(message: String) {
        // Finds the first run of exactly six digits with word boundaries on both sides; for
        // example "Your code is 123456." gives 123456, while "1234567" and "code123456" give
        // nothing.
        val code = CODE_PATTERN.find(message)?.value
        if (code == null) display.showOtpInvalid() else display.showAlertMessage(code)
    }

    fun submitVerificationCode(code: String) {
        lastCode = code.trim()
        display.clearFieldErrors()
        // For example, " 12345a " trims to "12345a", which has six characters but includes a
        // letter, so it is rejected without a request; "1234567" fails on length.
        if (lastCode.length != CODE_LENGTH || lastCode.any { !it.isDigit() }) {
            display.showInvalidCodeError()
            return
        }
        // PayID flows, the actions that map to a one-time password type, skip both validators
        // because the code travels inside the PayID request itself.
        if (securityAction.mapOneTimePasswordType() != null) return submitPayIdCode()
        val check: Completable = when (securityAction) {
            SecurityAction.RESET_PASSWORD -> forgotPasswordCodeValidator.validate(lastCode)
            else -> twoFactorAuthenticationValidator.validate(lastCode)
        }
        disposables.add(
            check
                .doOnSubscribe { display.showProgress() }
                .doFinally { display.hideProgress() }
                .subscribe({ onCodeAccepted() }, { onValidationError(it) })
        )
    }

    fun onResendCodePressed() {
        display.clearInputs()
        // The password-reset code has its own trigger; when it succeeds, showShortError is the
        // only feedback.
        if (securityAction == SecurityAction.RESET_PASSWORD) {
            disposables.add(
                triggerResetPasswordVerification.execute()
                    .doOnSubscribe { display.showProgress() }
                    .doFinally { display.hideProgress() }
                    .subscribe({ display.showShortError() }, { onRequestError() })
            )
        } else {
            requestCode()
        }
    }

    /**
     * VALIDATE_OTP resubmits lastCode; any other action requests a new code the same way the
     * resend button does.
     */
    fun handleOneTimePasswordService(oneTimePasswordPayIdServiceType: OtpAction) {
        display.clearInputs()
        when (oneTimePasswordPayIdServiceType) {
            OtpAction.VALIDATE_OTP -> submitVerificationCode(lastCode)
            else -> onResendCodePressed()
        }
    }

    fun onCallUsClicked() = router.navigateToCallUs()

    fun onEnrolPayIdResult(enrolPayIdResult: PayIdDialogMessage) = router.navigateAfterEnrol(enrolPayIdResult)

    fun onClosePayIdResult(closePayIdResult: PayIdStatusMessage) = router.navigateAfterClose(closePayIdResult)

    fun onEditLinkedAccountResult(editLinkedAccountResult: RegisteredPayIdState) =
        router.navigateAfterEdit(editLinkedAccountResult)

    /** Leaving a registration asks first; any other flow just goes back. */
    fun onBackPressed() {
        if (isRegistration) display.showExitConfirmation() else router.navigateBack()
    }

    fun onExitConfirmationAccepted() = router.navigateBackWithResult()

    /**
     * clear disposes every pending request but leaves the composite usable for later ones; a
     * request cut off this way never reaches its success or error handler.
     */
    override fun onStop() {
        display.clearStatus()
        disposables.clear()
    }

    /**
     * These flows request their code from this screen: the card PIN, the two PayTo actions, and
     * every PayID action.
     */
    private fun sendsOwnCode() = when (securityAction) {
        SecurityAction.RESET_CARD_PIN,
        SecurityAction.AUTHORISE_PAY_TO,
        SecurityAction.AMEND_PAY_TO -> true
        else -> securityAction.mapOneTimePasswordType() != null
    }

    /** The PayID being created (a candidate), or closed or moved (a registered one), by its alias id. */
    private fun payIdAliasId() = when (val item = basePayIdItem) {
        is PayIdAccount2 -> item.id
        is PayIdListItem -> item.id
        else -> ""
    }

    /** The bank checks the PayID's code as it makes the change; its outcome is shown. */
    private fun submitPayIdCode() {
        // The local copy lets the smart casts below hold, because the field is a var.
        val item = basePayIdItem
        // Each branch maps its result to a deferred display call, so all three outcomes share one
        // subscription with the same progress and error handling; without a PayID item, nothing is
        // sent and nothing is shown.
        val outcome: Single<() -> Unit> = when {
            item is PayIdAccount2 -> enrolPayId(item.toPayIdUpdateRequest(lastCode))
                .map { { display.showEnrolledPayId(it.toEnrolPayIdUiModel()) } }
            // A registered PayID is closed only under CLOSE_PAYID; any other PayID action on a
            // registered item links it to the account id held in item.account.
            item is PayIdListItem && securityAction == SecurityAction.CLOSE_PAYID ->
                closePayId(toStatusChangeRequest(lastCode, item.id, CLOSED))
                    .map { { display.showClosePayIdResult(it.toClosePayIdUiModel()) } }
            item is PayIdListItem -> editLinkedAccount(toEnrolRequest(lastCode, item.id, item.account.id))
                .map { { display.showPayIdDetails(it.toEditLinkedAccountUiModel()) } }
            else -> return
        }
        // No scheduler is applied in this file, so the display calls run on whatever thread the
        // use cases emit on.
        disposables.add(
            outcome
                .doOnSubscribe { display.showProgress() }
                .doFinally { display.hideProgress() }
                .subscribe({ it() }, { onValidationError(it) })
        )
    }

    private fun requestCode() {
        // PayID codes are requested with the alias id and the mapped type; success shows nothing
        // new here, unlike the card PIN and PayTo sends, whose returned number replaces the
        // destination.
        securityAction.mapOneTimePasswordType()?.let { action ->
            disposables.add(
                requestPayIdOneTimePassword(payIdAliasId(), action)
                    .doOnSubscribe { display.showProgress() }
                    .doFinally { display.hideProgress() }
                    .subscribe({}, { onRequestError() })
            )
            // Returning here keeps a PayID action from also reaching the card PIN and PayTo sends
            // below.
            return
        }
        // Any other action, such as a password reset, requests nothing from here.
        val request = when (securityAction) {
            SecurityAction.RESET_CARD_PIN -> sendChangeCardPinOtp.execute()
            SecurityAction.AUTHORISE_PAY_TO, SecurityAction.AMEND_PAY_TO -> sendAuthorisePayOtp.execute()
            else -> return
        }
        disposables.add(
            request
                .doOnSubscribe { display.showProgress() }
                .doFinally { display.hideProgress() }
                .subscribe({ showDestination(it) }, { onRequestError() })
        )
    }

    private fun showDestination(phoneNumber: String) {
        display.setDestination(phoneNumber)
        display.setHelperText(resources.getFormattedString(StringResources.otpSentToDescription, phoneNumber))
    }

    /**
     * A failed send shows both the inline error and the service error tagged REQUEST_OTP, whose
     * retry comes back through handleOneTimePasswordService.
     */
    private fun onRequestError() {
        display.showRequestOtpError()
        display.showServiceError(OtpAction.REQUEST_OTP)
    }

    /**
     * A password reset passes isRegistration as navigateToOutcome's argument, a card PIN change
     * goes to navigateToPayIdSuccess, and the PayTo actions return home.
     */
    private fun onCodeAccepted() {
        when (securityAction) {
            SecurityAction.RESET_PASSWORD -> router.navigateToOutcome(isRegistration)
            SecurityAction.RESET_CARD_PIN -> router.navigateToPayIdSuccess()
            else -> router.navigateToHomeScreen()
        }
    }

    /**
     * Both checking a code and making a PayID change report failures through here, so a
     * ConnectionFailure from either one shows as an invalid code.
     */
    private fun onValidationError(error: Throwable) {
        when (error) {
            is XmlFailure -> display.showNetworkError()
            is TimeoutFailure -> display.showRetryError()
            is ConnectionFailure, is OrderFailure -> display.showOtpInvalid()
            is CardFailure -> display.showLockedOutError()
            else -> display.showUnknownErrorDialog()
        }
    }

    interface Display {
        fun setTitle(supportCentreDisclaimer: String)
        fun setSubtitle(verificationCodeDescription: String)
        fun setHelperText(description: String)
        fun setCodeLength(length: Int, hint: Int)
        fun clearFieldErrors()
        fun clearInputs()
        fun showInvalidCodeError()
        fun setSubmitEnabled(enabled: Boolean)
        fun clearStatus()
        fun setDestination(phoneNumber: String)
        fun showPayIdDetails(editLinkedAccountResult: RegisteredPayIdState)
        fun showClosePayIdResult(closePayIdResult: PayIdStatusMessage)
        fun showEnrolledPayId(enrolPayIdResult: PayIdDialogMessage)
        fun showProgress()
        fun hideProgress()
        fun showNetworkError()
        fun showLockedOutError()
        fun showCardLockedError()
        fun showRequestOtpError()
        fun showShortError()
        fun showIndefiniteError()
        fun showUnknownErrorDialog()
        fun showValidationError()
        fun showRetryError()
        fun showOtpInvalid()
        fun showServiceError(oneTimePasswordPayIdServiceType: OtpAction)
        fun showErrorDialog(errorTitle: String, errorMessage: String)
        fun showErrorText(description: String)
        fun showCloseNavigationIcon()
        fun showExitConfirmation()
        fun showAlertMessage(otp: String)
    }

    /**
     * navigateToCallUs returns a Boolean, which onCallUsClicked hands back to its own caller.
     */
    interface Router {
        fun navigateToCallUs(): Boolean
        fun navigateToPayIdSuccess()
        fun navigateAfterEnrol(enrolPayIdResult: PayIdDialogMessage)
        fun navigateToOutcome(success: Boolean)
        fun navigateBackWithResult()
        fun navigateBack()
        fun navigateAfterEdit(editLinkedAccountResult: RegisteredPayIdState)
        fun navigateAfterClose(closePayIdResult: PayIdStatusMessage)
        fun navigateToHomeScreen()
    }

    private companion object {
        /** The status a closed PayID is given. */
        const val CLOSED = "CLOSED"
        /**
         * The field length, the submit check and the SMS pattern all assume six digits, so
         * CODE_LENGTH and CODE_PATTERN must change together.
         */
        const val CODE_LENGTH = 6
        val CODE_PATTERN = Regex("\\b\\d{6}\\b")
    }
}
