/*
 * Drives a login screen. Field validation turns the submit button on or off, and a submission
 * starts a chain of three asynchronous steps: login, then linking an existing banking user, then
 * refreshing user details. Each success callback starts the next step, and each step has its own
 * subscriber whose error handler maps failure types to view messages. The brand token is revoked
 * once linking ends. attach must be called before anything touches the view or router, since both
 * are lateinit; onResume calls subscribeIfNeeded on every subscriber, and onPause clears focus and
 * hides progress.
 */
package app.auth3

import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.error.CardFailure
import app.error.LoanFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.XmlFailure
import app.auth7.UserInfo
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.res.StringResources
import app.auth8.BankingLoginUseCase
import app.auth8.BrandTokenRevoker
import app.auth8.LinkExistingBankingUserUseCase
import app.auth8.UserDetailsRefresher
import java.net.URI
import validation.EmptyFieldError
import validation.ValidationError

class LoginPresenter(
    private val loginUseCase: BankingLoginUseCase,
    private val userDetailsUseCase: UserDetailsRefresher,
    private val linkBankingUserUseCase: LinkExistingBankingUserUseCase,
    private val revokeBrandTokenUseCase: BrandTokenRevoker
) : LifecycleListener {
    private lateinit var display: LoginView
    private lateinit var router: LoginRouter
    /**
     * Both validity flags start false, so submit stays disabled until each field has reported an
     * empty error list at least once.
     */
    private var usernameValid: Boolean = false
    private var passwordValid: Boolean = false
    /**
     * Holds whether the last submission carried a non-blank brand token; it is read only when user
     * details load, to set remember-me.
     */
    private var hasToken: Boolean = false

    /**
     * The first link of the chain: completion starts banking-user linking, and errors go to
     * onLoginError.
     */
    @ObservedAnnotation
    private val loginDisposables = CompletableSubscriber(
        onComplete = {
            onLoginSuccess()
        },
        onError = { onLoginError(it) }
    )

    /**
     * Both callbacks are empty, so the revocation outcome never reaches the view.
     */
    @ObservedAnnotation
    private val revokeDisposables = CompletableSubscriber(
        onComplete = {},
        onError = {}
    )

    /**
     * The last link of the chain: success sets remember-me, and errors go to onUserDetailsError.
     */
    @ObservedAnnotation
    private val userDetailsDisposables = SingleSubscriber<UserInfo>(
        onSuccess = {
            onUserDetailsSuccess(it)
        },
        onError = { onUserDetailsError(it) }
        )

    @ObservedAnnotation
    private val linkBankingDisposables = CompletableSubscriber(
        onComplete = {
            onLinkBankingUserSuccess()
        },
        onError = { onLinkBankingUserError(it) }
    )

    interface LoginRouter {
        fun openUrl(url: String)
        fun navigateToPasswordReset()
        fun navigateToDashboard()
        fun open(uri: URI)
        fun navigateBack()
    }

    /**
     * Hides progress before branching, so every failure leaves the spinner off; OrderFailure also
     * resets the loading state before showing session expiry, and CardFailure gets the same
     * generic message as unknown errors.
     */
    private fun onUserDetailsError(throwable: Throwable) {
        display.hideProgress()
        when (throwable) {
            is OrderFailure -> {
                resetLoadingState()
                display.sessionExpired()
            }
            is NoticeFailure -> {
                display.unauthenticated()
            }
            is XmlFailure -> {
                display.connectionUnavailable()
            }
            is CardFailure -> {
                display.genericServerError()
            }
            else -> {
                display.genericServerError()
            }
        }
    }

    private fun onUserDetailsSuccess(userInfo: UserInfo) {
        display.hideProgress()
        // Uses hasToken as captured at submission, so a login sent with a blank brand token turns
        // remember-me off.
        display.setRememberMe(hasToken)
    }

    private fun revokeBrandToken() {
        revokeDisposables.subscribe(revokeBrandTokenUseCase.revokeBrandToken())
    }

    interface LoginView {
        fun showUsernameErrors(errors: List<Int>)
        fun showLinkBankingErrors(errors: List<Int>)
        fun resetFormState()
        fun hideProgress()
        fun showProgress()
        fun enableSubmit()
        fun disableSubmit()
        fun clearFocus()
        fun isInputValid(): Boolean
        fun connectionUnavailable()
        fun showHelpScreen()
        fun sessionExpired()
        fun genericServerError()
        fun unauthenticated()
        fun showMissingFieldsError()
        fun timeOut()
        fun setRememberMe(flag: Boolean)
        fun closeScreen()
        fun hideLoadingIndicator()
        fun clearErrors()
        fun showLinkingResult()
        fun showOpenBrowserIndicator()
        fun showServerError()
        fun callCustomerSupportMessage(callback: () -> Unit)
    }

    private fun updateSubmitState() {
        // For example, with the username valid but the password still unchecked, submit is
        // disabled.
        if (usernameValid && passwordValid) display.enableSubmit() else display.disableSubmit()
    }

    /**
     * Called on OrderFailure by all three error handlers, just before sessionExpired.
     */
    private fun resetLoadingState() {
        display.hideLoadingIndicator()
        display.clearErrors()
        display.showLinkingResult()
    }

    private fun openRedirect(uri: URI) {
        display.showOpenBrowserIndicator()
        router.open(uri)
    }

    private fun refreshUserDetails() {
        userDetailsDisposables.subscribe(userDetailsUseCase.refreshUserDetails())
    }

    private fun linkBanking() {
        // doAfterTerminate runs revokeBrandToken after linking completes or fails, so the token is
        // revoked on both outcomes, after the linking callback has run.
        linkBankingDisposables.subscribe(
            linkBankingUserUseCase.linkExistingBankingUser()
                .doAfterTerminate(::revokeBrandToken)
        )
    }

    private fun login(
        userName: String,
        password: String,
        brandToken: String
    ) {
        // The form is reset before the view is asked whether its input is valid; if it is not, no
        // request is made and hasToken keeps its previous value.
        display.resetFormState()
        if (display.isInputValid()) {
            // A blank token becomes null, so the use case gets no token: a trimmed "" sets
            // hasToken to false.
            val token = brandToken.takeIf { it.isNotBlank() }
            hasToken = token != null
            loginDisposables.subscribe(
                loginUseCase.login(
                    userName,
                    password,
                    token
                ).doOnSubscribe {
                    // Progress appears only when the login request is actually subscribed, not
                    // when validation fails.
                    display.showProgress()
                }
            )
        } else display.showMissingFieldsError()
    }

    /**
     * Unlike login errors, a CardFailure here shows a customer-support message whose callback
     * opens the support phone URL through the router.
     */
    private fun onLinkBankingUserError(throwable: Throwable) {
        display.hideProgress()
        when (throwable) {
            is OrderFailure -> {
                resetLoadingState()
                display.sessionExpired()
            }
            is NoticeFailure -> {
                display.unauthenticated()
            }
            is XmlFailure -> {
                display.connectionUnavailable()
            }
            is CardFailure -> {
                display.callCustomerSupportMessage {
                    router.openUrl(
                        AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.url
                    )
                }
            }
            else -> {
                display.genericServerError()
            }
        }
    }

    /**
     * LoanFailure is mapped only in this handler, where it shows a time-out; CardFailure shows
     * showServerError rather than the generic message.
     */
    private fun onLoginError(throwable: Throwable) {
        display.hideProgress()
        when (throwable) {
            is OrderFailure -> {
                resetLoadingState()
                display.sessionExpired()
            }
            is NoticeFailure -> {
                display.unauthenticated()
            }
            is XmlFailure -> {
                display.connectionUnavailable()
            }
            is LoanFailure -> {
                display.timeOut()
            }
            is CardFailure -> {
                display.showServerError()
            }
            else -> {
                display.genericServerError()
            }
        }
    }

    /**
     * All three inputs are trimmed first: " user " is sent as "user", and a whitespace-only token
     * becomes "" and then null in login.
     */
    fun submitLogin(
        clientId: String,
        password: String,
        token: String
    ) = login(
        clientId.trim(),
        password.trim(),
        token.trim()
    )

    fun showHelp() {
        display.showHelpScreen()
    }

    fun closeLogin() {
        router.navigateBack()
    }

    /**
     * Only EmptyFieldError adds a message, but validity depends on the whole list, so a list
     * holding one other error type shows no message yet still marks the username invalid.
     */
    fun applyUsernameValidation(validationErrors: List<ValidationError>) {
        val errors: MutableList<Int> = mutableListOf()

        for (validationError in validationErrors) {
            when (validationError) {
                is EmptyFieldError -> {
                    errors.add(StringResources.emptyUsernameError)
                }
            }
        }

        usernameValid = validationErrors.isEmpty()
        updateSubmitState()
        display.showUsernameErrors(errors)
    }

    /**
     * Mirrors the username handling, except that the messages are shown through
     * showLinkBankingErrors.
     */
    fun applyPasswordValidation(validationErrors: List<ValidationError>) {
        val errors: MutableList<Int> = mutableListOf()

        for (validationError in validationErrors) {
            when (validationError) {
                is EmptyFieldError -> {
                    errors.add(StringResources.emptyPasswordError)
                }
            }
        }
        passwordValid = validationErrors.isEmpty()
        updateSubmitState()
        display.showLinkBankingErrors(errors)
    }

    /**
     * Checked goes to the dashboard; unchecked goes to the password-reset route.
     */
    fun onBiometricToggle(isChecked: Boolean) {
        if (isChecked) {
            router.navigateToDashboard()
        } else {
            router.navigateToPasswordReset()
        }
    }

    fun onDismiss() {
        display.closeScreen()
    }

    /**
     * The login assistance options are shown through the router, as when biometrics are declined.
     */
    fun onLoginAssistanceClicked() {
        router.navigateToPasswordReset()
    }

    fun onRedirect(redirectUrl: URI) {
        openRedirect(redirectUrl)
    }

    /**
     * Behaves exactly like onRedirect: shows the browser indicator, then opens the URI.
     */
    fun onRedirectFallback(redirectUrl: URI) {
        openRedirect(redirectUrl)
    }

    /**
     * Opens the support phone URL first, then shows the help screen.
     */
    fun callCustomerSupport() {
        router.openUrl(AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.url)
        display.showHelpScreen()
    }

    /**
     * Login completion moves the chain on to linking.
     */
    private fun onLoginSuccess() {
        linkBanking()
    }

    /**
     * Linking success moves the chain on to the user-details refresh.
     */
    private fun onLinkBankingUserSuccess() {
        refreshUserDetails()
    }

    fun attach(display: LoginView, router: LoginRouter) {
        this.display = display
        this.router = router
    }

    override fun onPause() {
        display.clearFocus()
        display.hideProgress()
    }

    /**
     * Calls subscribeIfNeeded on all four subscribers in the order login, revoke, user details,
     * linking.
     */
    override fun onResume() {
        loginDisposables.subscribeIfNeeded()
        revokeDisposables.subscribeIfNeeded()
        userDetailsDisposables.subscribeIfNeeded()
        linkBankingDisposables.subscribeIfNeeded()
    }
}
