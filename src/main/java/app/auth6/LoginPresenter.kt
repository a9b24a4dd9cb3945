package app.auth6

import app.auth7.UserInfo
import analytics.screens.AnalyticsScreen
import app.annotation.FieldAnnotation
import app.auth8.BankingLoginUseCase
import app.auth8.BankingUserDetailsProvider
import app.contract.SavablePresenter
import app.error.CardFailure
import app.error.LoanFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.XmlFailure
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.res.StringResources
import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.LoginBankingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import meltatec.MeltaTecContextChanger
import annotations.ObservedAnnotation
import io.reactivex.rxjava3.core.Single
import java.net.URI
import validation.EmptyFieldError
import validation.ValidationError

/**
 * Presenter for the login screen.
 *
 * Logs the user in with the entered credentials, then loads the user details
 * and navigates on with them.
 *
 * @param loginUseCase Use case for login authentication
 * @param userDetailsUseCase Use case for retrieving user details
 * @param publishAnalyticsUseCase Use case for publishing analytics events
 */
@StabilityInferred(parameters = 0)
class LoginPresenter(
    private val loginUseCase: BankingLoginUseCase,
    private val userDetailsUseCase: BankingUserDetailsProvider,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : SavablePresenter() {

    /** View interface for login screen display updates. */
    interface LoginView {
        /** Shows loading indicator. */
        fun showLoading()

        /** Hides loading indicator. */
        fun hideLoading()

        /** Shows redirect progress indicator. */
        fun showRedirectProgress()

        /** Clears password input field. */
        fun clearPasswordField()

        /** Resets the entire form to initial state. */
        fun resetForm()

        /**
         * Shows username validation errors.
         * @param errors List of error message resource IDs
         */
        fun showUsernameErrors(errors: List<Int>)

        /**
         * Shows password validation errors.
         * @param errors List of error message resource IDs
         */
        fun showPasswordErrors(errors: List<Int>)

        /** Shows generic error alert. */
        fun showGenericError()

        /** Shows network connectivity error. */
        fun showNetworkError()

        /** Shows invalid credentials error. */
        fun showInvalidCredentialsError()

        /** Shows accounts locked error. */
        fun showAccountLockedError()

        /** Shows timeout error message. */
        fun showTimeoutError()

        /** Shows server error message. */
        fun showServerError()

        /** Shows user details after successful authentication. */
        fun showUserDetails()

        /** Hides user details display. */
        fun hideUserDetails()

        /** Shows no internet connection warning. */
        fun showNoConnection()

        /** Enables the login button. */
        fun enableLoginButton()

        /** Disables the login button. */
        fun disableLoginButton()

        /** Navigates to the home screen. */
        fun navigateToHome()

        /** Navigates to account recovery screen. */
        fun navigateToRecovery()

        /** Shows help and support screen. */
        fun showHelp()

        /** Checks network connectivity status. */
        fun isConnected(): Boolean

        /** Saves view state for configuration changes. */
        fun saveState()
    }

    /** Router interface for login screen navigation. */
    interface LoginRouter {
        /** Opens external redirect URI. */
        fun openRedirect(uri: URI)

        /**
         * Navigates to home with user details.
         * @param firstName User's first name
         * @param surname User's surname
         * @param email User's email
         */
        fun navigateToHomeWithDetails(
            firstName: String,
            surname: String,
            email: String,
        )

        /**
         * Navigates to PIN setup with user details.
         * @param firstName User's first name
         * @param surname User's surname
         * @param email User's email
         */
        fun navigateToPinSetup(
            firstName: String,
            surname: String,
            email: String,
        )

        /** Navigates back to start screen. */
        fun navigateBackToStart()
    }

    /**
     * Set only when user details load. Navigation happens only in onResume or retryNavigation,
     * never in onUserDetailsSuccess itself, so a load that finishes while paused still routes on
     * the next resume.
     */
    @FieldAnnotation
    private var shouldNavigateAfterLogin = false

    /**
     * Login completing without error goes to onLoginSuccess, which starts the user-details load.
     * Any login failure goes to onLoginError.
     */
    @ObservedAnnotation
    private var disposables = CompletableSubscriber(
        onComplete = ::onLoginSuccess,
        onError = ::onLoginError,
    )

    @ObservedAnnotation
    private var userDetailsLoader = SingleSubscriber<UserInfo>(
        onSuccess = ::onUserDetailsSuccess,
        onError = ::onUserDetailsError,
    )

    /**
     * Kept as non-null strings so the router always gets values. They stay empty until a details
     * load succeeds.
     */
    @FieldAnnotation
    private var userFirstName = ""

    @FieldAnnotation
    private var userSurname = ""

    @FieldAnnotation
    private var userEmail = ""

    private lateinit var display: LoginView
    private lateinit var router: LoginRouter

    /**
     * Both start false, so the login button stays disabled until each update method has reported
     * an empty error list.
     */
    private var usernameValid = false
    private var passwordValid = false
    /**
     * Holds the trimmed token, or null when the entered one was blank. navigateAfterLogin sends
     * null or blank to PIN setup and anything else to home.
     */
    @FieldAnnotation
    private var token: String? = null

    /** Attaches view and router to the presenter. */
    fun attach(display: LoginView, router: LoginRouter) {
        this.display = display
        this.router = router
    }

    /** Publishes login screen analytics event. */
    override fun onStart() {
        publishAnalyticsUseCase.publish(LoginBankingAnalyticsEvents.LOGIN)
    }

    /** Resubscribes pending work, finishes a pending navigation and updates the MeltaTec context. */
    override fun onResume() {
        // Pending login and details work is resubscribed before the flag check.
        disposables.subscribeIfNeeded()
        userDetailsLoader.subscribeIfNeeded()

        // Routes here when details loaded while the screen was away.
        if (shouldNavigateAfterLogin) {
            navigateAfterLogin()
        }
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_LOGIN)
    }

    /** Saves view state when screen is paused. */
    override fun onPause() {
        display.saveState()
        // Loading is hidden on pause even when a login or details load is still running.
        display.hideLoading()
    }

    /** Navigates back to start screen and shows account recovery. */
    fun navigateBack() {
        router.navigateBackToStart()
        display.navigateToRecovery()
    }

    // User Input Validation

    /**
     * Updates username validation errors display.
     * @param validationErrors List of validation errors
     */
    fun updateUsernameErrors(validationErrors: List<ValidationError>) {
        val errors = mutableListOf<Int>()
        validationErrors.forEach {
            when (it) {
                is EmptyFieldError -> errors.add(StringResources.emptyUsernameError)
            }
        }
        // Validity counts every error, but only EmptyFieldError adds a message. Any other error
        // type disables login with no message shown.
        usernameValid = validationErrors.isEmpty()
        updateLoginButton()
        display.showUsernameErrors(errors)
    }

    /**
     * Updates password validation errors display.
     * @param validationErrors List of validation errors
     */
    fun updatePasswordErrors(validationErrors: List<ValidationError>) {
        val errors = mutableListOf<Int>()
        validationErrors.forEach {
            when (it) {
                is EmptyFieldError -> errors.add(StringResources.emptyPasswordError)
            }
        }
        // Same rule as the username: any error disables login, only an empty field shows a
        // message.
        passwordValid = validationErrors.isEmpty()
        updateLoginButton()
        display.showPasswordErrors(errors)
    }

    /**
     * Updates login button state based on validation.
     */
    private fun updateLoginButton() {
        if (usernameValid && passwordValid) {
            display.enableLoginButton()
        } else {
            display.disableLoginButton()
        }
    }

    /**
     * Handles redirect URI navigation.
     * @param redirectUrl The redirect URI to open
     */
    fun onRedirectReceived(redirectUrl: URI) {
        navigateToRedirect(redirectUrl)
    }

    /**
     * Handles redirect URI navigation.
     * @param redirectUrl The redirect URI to open
     */
    fun onRedirectRetried(redirectUrl: URI) {
        navigateToRedirect(redirectUrl)
    }

    /**
     * Processes login button click with credentials.
     * @param clientId The user's client ID
     * @param password The user's password
     * @param token Optional authentication token to use for login
     */
    fun onLoginClicked(clientId: String, password: String, token: String) {
        // Must be set before performLogin, which reads the field. For example, "  123 " is stored
        // as "123", and "   " is stored as null.
        this.token = token.takeIf { it.isNotBlank() }?.trim()
        performLogin(
            clientId = clientId.trim(),
            password = password.trim(),
        )
    }

    /** Navigates to account recovery screen. */
    fun onCreateAccountClicked() {
        display.navigateToRecovery()
    }

    /** Navigates to help screen. */
    fun onHelpClicked() {
        display.showHelp()
    }

    private fun onLoginSuccess() {
        // The details load only starts after login has completed without error.
        userDetailsLoader.subscribe(observable = loadUserDetails())
    }

    private fun onUserDetailsSuccess(userDetails: UserInfo) {
        display.hideLoading()
        display.showUserDetails()
        storeUserDetails(
            userDetails.firstName,
            userDetails.lastName,
            userDetails.email,
        )
        // Set after the details are stored, so navigation uses the new names and email.
        shouldNavigateAfterLogin = true
    }

    private fun storeUserDetails(
        firstName: String?,
        surname: String?,
        email: String?,
    ) {
        // A null name or email is stored as an empty string.
        userFirstName = firstName.orEmpty()
        userSurname = surname.orEmpty()
        userEmail = email.orEmpty()
    }

    /**
     * Logs in through [loginUseCase] with the given [clientId] and [password]
     * and the optional token, if the device is connected.
     */
    private fun performLogin(
        clientId: String,
        password: String,
    ) {
        // The form is reset before the connectivity check, so it is cleared even when offline.
        display.resetForm()

        if (display.isConnected()) {
            val disposable = loginUseCase.login(
                userName = clientId,
                password = password,
                extra = token,
            )
                .doOnSubscribe {
                    // Loading shows only once the login is subscribed. The offline path never
                    // shows it.
                    display.showLoading()
                }

            disposables.subscribe(completable = disposable)
        } else {
            display.showNoConnection()
        }
    }

    /** Loads the details of the logged-in user through [userDetailsUseCase]. */
    private fun loadUserDetails(): Single<UserInfo> = userDetailsUseCase.getBankingUserDetails()

    private fun navigateAfterLogin() {
        // Cleared before routing so the next onResume does not route a second time.
        shouldNavigateAfterLogin = false
        if (token.isNullOrBlank()) {
            router.navigateToPinSetup(
                firstName = userFirstName,
                surname = userSurname,
                email = userEmail,
            )
        } else {
            router.navigateToHomeWithDetails(
                firstName = userFirstName,
                surname = userSurname,
                email = userEmail,
            )
        }
    }

    /**
     * Ignores the flag and routes with whatever details are stored. Before any load succeeds these
     * are empty strings.
     */
    fun retryNavigation() {
        navigateAfterLogin()
    }

    /** Navigates to external redirect URI. */
    private fun navigateToRedirect(uri: URI) {
        display.showRedirectProgress()
        router.openRedirect(uri)
    }

    /** Handles login errors and routes based on context. */
    private fun onLoginError(throwable: Throwable) {
        display.hideLoading()
        // The first matching branch wins. Only OrderFailure also resets the UI before showing its
        // error.
        when (throwable) {
            is OrderFailure -> {
                resetUi()
                display.showInvalidCredentialsError()
            }

            is NoticeFailure -> display.showNetworkError()

            is XmlFailure -> display.showTimeoutError()

            is CardFailure -> display.showServerError()

            is LoanFailure -> display.showAccountLockedError()

            else -> display.showGenericError()
        }
    }

    private fun onUserDetailsError(error: Throwable) {
        display.hideLoading()
        // Unlike onLoginError, CardFailure shows the generic error here, and LoanFailure has no
        // branch, so it falls through to generic.
        when (error) {
            is OrderFailure -> {
                resetUi()
                display.showInvalidCredentialsError()
            }

            is NoticeFailure -> display.showNetworkError()

            is XmlFailure -> display.showTimeoutError()

            is CardFailure -> display.showGenericError()

            else -> display.showGenericError()
        }
    }

    /** Resets UI to initial form state and navigates to home. */
    private fun resetUi() {
        // Runs only for OrderFailure, from either the login or the details step.
        display.hideUserDetails()
        display.clearPasswordField()
        display.navigateToHome()
    }
}
