/*
 * Drives a login screen by validating input through the view, running login followed by a
 * terms-and-conditions version check, and mapping the outcome to routes or error messages. Results
 * come back through a SingleSubscriber whose success and error callbacks are this class's
 * handlers, and whose subscription follows the lifecycle: disposed on pause, resubscribed on
 * resume and cleared on stop. Submitted credentials and the values from setPrefilledMessage are
 * kept as state for later retry, reset-password and post-login routing. attach must run before any
 * method that touches the view or router.
 */
package app.auth6

import analytics.screens.AnalyticsScreen
import app.auth8.CachedUserStatusProvider
import app.auth8.LoginAndCleanUpUseCase
import app.auth8.NavigatedFromElvaVoSetter
import app.auth8.TermsAndConditionsChecker
import app.error.CardFailure
import app.error.LoanFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.PolicyFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.res.MeltaTecResources
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.LoginAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import deeplink.QuickAction
import validation.EmptyFieldError
import validation.InvalidFormatError
import validation.MismatchError
import validation.TooLongError
import validation.ValidationError

class LoginPresenter2 constructor(
    private val loginUseCase: LoginAndCleanUpUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val isTermsAndConditionsVersionValidUseCase: TermsAndConditionsChecker,
    private val getCachedUserStatusUseCase: CachedUserStatusProvider,
    private val resourceResolverComponent: ResourceHelper,
    private val setNavigatedFromElvaVoUseCase: NavigatedFromElvaVoSetter,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val configuration: AppConfig
) : LifecycleListener {

    /**
     * Success delivers the Boolean from the terms check to onLoginSuccess; any failure goes to
     * onLoginError.
     */
    private val disposables = SingleSubscriber(::onLoginSuccess, ::onLoginError)

    private lateinit var display: LoginView
    private lateinit var router: LoginRouter
    /**
     * Null until the first submission, so retryLogin does nothing before then.
     */
    private var credentials: Pair<String, String>? = null
    /**
     * Read by navigateOnResult; set only through setPrefilledMessage.
     */
    private var verificationPending: Boolean = false
    /**
     * Read by onLoginSuccess to give a verification deep link priority over other routes.
     */
    private var entryPoint: QuickAction? = null

    fun attach(display: LoginView, router: LoginRouter) {
        this.display = display
        this.router = router
    }

    fun onLoginSubmitted(email: String, password: String) {
        // Stored even if the input later proves invalid, so a reset-password request can still
        // prefill this email.
        credentials = Pair(email, password)
        login(email, password)
    }

    private fun login(email: String, password: String) {
        // Validity is judged by the view, not by the arguments; when it is invalid no request is
        // made.
        if (display.isInputValid()) {
            // The terms check runs only after login completes, and its Boolean becomes
            // onLoginSuccess's toHome; progress is hidden after either success or failure.
            val loginAction = loginUseCase.login(email, password)
                .doOnSubscribe { display.showProgress(); display.showLoadingIndicator() }
                .andThen(isTermsAndConditionsVersionValidUseCase.checkTermsAndConditionsVersion())
                .doAfterTerminate(::hideProgressOnTerminate)

            disposables.subscribe(loginAction)
        } else {
            display.showInvalidInput()
        }
    }

    private fun hideProgressOnTerminate() {
        display.hideProgress()
    }

    private fun onLoginError(e: Throwable) {
        // Cases are matched in order; only invalid credentials, timeout, network and the generic
        // fallback publish analytics, while maintenance, locked-account and session-expired errors
        // show a message only.
        when (e) {
            is OrderFailure -> {
                display.showInvalidCredentialsError()
                publishAnalyticsUseCase.publish(LoginAnalyticsEvents.UNSUCCESSFUL)
            }
            is NoticeFailure -> {
                display.showTimeoutError()
                publishAnalyticsUseCase.publish(LoginAnalyticsEvents.PAGE.addTimeoutError())
            }
            is XmlFailure -> {
                display.showNetworkError()
                publishAnalyticsUseCase.publish(LoginAnalyticsEvents.PAGE.addNoNetworkError())
            }
            is CardFailure -> {
                display.showMaintenanceError()
            }
            is PolicyFailure -> {
                display.showAccountLockedError()
            }
            is LoanFailure -> {
                display.showSessionExpired()
            }
            else -> {
                display.showGenericError()
                publishAnalyticsUseCase.publish(LoginAnalyticsEvents.PAGE.addGenericError())
            }
        }
    }

    private fun onLoginSuccess(toHome: Boolean) {
        publishAnalyticsUseCase.publish(LoginAnalyticsEvents.COMPLETED)

        // The first matching branch wins: a verification deep link routes to verification even for
        // a verified user, the flag check comes next, and only then toHome chooses home over
        // dashboard.
        when {
            QuickAction.DEEP_LINK_EMAIL_VERIFICATION == entryPoint -> {
                router.navigateToEmailVerification(true)
            }
            configuration.loginEmailVerificationFlag && !getCachedUserStatusUseCase.getCachedUserStatus().isVerified() -> {
                router.navigateToEmailVerification(false)
            }
            toHome -> router.navigateToHome()
            else -> router.navigateToDashboard()
        }
    }

    fun showValidationErrors(validationErrors: List<ValidationError>) {
        // Each error is mapped to a string resource id in input order; subtypes not listed add
        // nothing, so an empty or unmatched list passes an empty list to the view.
        val errors = mutableListOf<Int>()
        validationErrors.forEach {
            when (it) {
                is EmptyFieldError -> errors.add(StringResources.requiredFieldError)
                is TooLongError -> errors.add(StringResources.tooLongFieldError)
                is InvalidFormatError -> errors.add(StringResources.invalidFormatFieldError)
                is MismatchError -> errors.add(StringResources.mismatchFieldError)
            }
        }
        display.showValidationErrors(errors)
    }

    fun showEmailErrors(validationErrors: List<ValidationError>) {
        val errors = mutableListOf<Int>()
        validationErrors.forEach {
            // Only empty-field errors yield an email message; every other error type is ignored
            // here.
            when (it) {
                is EmptyFieldError -> errors.add(StringResources.emailRequiredError)
            }
        }
        display.showEmailErrors(errors)
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(LoginAnalyticsEvents.STARTED)
    }

    override fun onPause() {
        // Disposing here stops a pending login from reaching the view while paused; onResume
        // resubscribes.
        display.hideKeyboard3()
        display.clearMessages()
        disposables.dispose()
    }

    override fun onResume() {
        display.showForm()
        disposables.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_LOGIN)
    }

    override fun onStop() {
        // Called on stop, after the dispose that onPause has already done.
        disposables.clear()
    }

    fun clearMessages() {
        display.clearMessages()
    }

    fun showLoading() {
        display.showForm()
    }

    /**
     * Shows nothing when message is null.
     */
    fun showMessage(message: String?) = message?.let {
        display.showMessage(message)
    }

    fun openResetPasswordWithEmail() {
        router.navigateToResetPassword(credentials?.first)
    }

    fun retryLogin() {
        // Reuses the last submitted pair, passing through the same view validity check as a fresh
        // submission.
        credentials?.let {
            login(it.first, it.second)
        }
    }

    fun onCancelClick() {
        router.navigateBack()
    }

    fun showCredentialPrompt(show: Boolean) {
        // Passing false leaves the view unchanged; nothing is hidden.
        if (show) {
            display.showConfirmation()
        }
    }

    /**
     * The message is shown at once, while both flags are only stored for later routing decisions.
     */
    fun setPrefilledMessage(message: String?, verificationPending: Boolean, entryPoint: QuickAction?) {
        message?.let {
            display.showMessage(message)
        }
        this.verificationPending = verificationPending
        this.entryPoint = entryPoint
    }

    fun navigateOnResult(isRegistered: Boolean) {
        // An unregistered result wins over a pending verification; for example isRegistered false
        // with verificationPending true still goes to registration.
        when {
            !isRegistered -> router.navigateToRegistration()
            verificationPending -> router.navigateToVerificationPending()
            else -> router.navigateToMain()
        }
    }

    fun onResetPasswordClick(emailAddress: String) {
        // When the view disallows it, the router's default null email is used instead of the typed
        // address.
        if (display.canResetPassword()) {
            router.navigateToResetPassword(emailAddress)
        } else {
            router.navigateToResetPassword()
        }
    }

    fun checkLoginFlow() {
        // The resource flag picks device setup; otherwise the navigated-from flag is set before
        // onboarding opens.
        if (resourceResolverComponent.getBoolean(MeltaTecResources.deviceSetupEnabled)) {
            router.navigateToDeviceSetup()
        } else {
            setNavigatedFromElvaVoUseCase.setNavigatedFromElvaVo()
            router.navigateToOnboarding()
        }
    }

    interface LoginView {
        fun showLoadingIndicator()
        fun hideProgress()
        fun showProgress()
        fun showInvalidInput(): Unit
        fun showInvalidCredentialsError(): Unit
        fun showMaintenanceError(): Unit
        fun showTimeoutError(): Unit
        fun showNetworkError(): Unit
        fun showGenericError(): Unit
        fun showAccountLockedError(): Unit
        fun showConfirmation(): Unit
        fun clearMessages(): Unit
        fun showValidationErrors(errors: List<Int>): Unit
        fun showEmailErrors(errors: List<Int>): Unit
        fun isInputValid(): Boolean
        fun showForm()
        fun showMessage(message: String)
        fun canResetPassword(): Boolean
        fun showSessionExpired()
        fun hideKeyboard3()
    }

    interface LoginRouter {
        fun navigateBack()
        fun navigateToMain()
        fun navigateToDeviceSetup()
        fun navigateToOnboarding()
        fun navigateToResetPassword(email: String? = null)
        fun navigateToEmailVerification(fromDeepLink: Boolean)
        fun navigateToHome()
        fun navigateToRegistration()
        fun navigateToVerificationPending()
        fun navigateToDashboard()
    }
}
