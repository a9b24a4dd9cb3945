/*
 * Presents a re-authentication screen where a user with cached credentials enters only a password,
 * then routes the outcome. submitPassword validates the field and calls performLogin, whose chain
 * runs the login and then a terms-and-conditions check. The shared subscriber delivers the Boolean
 * result to onLoginPasswordSuccess or any error to onLoginError. Both a successful login and
 * proceedAfterLogin end in navigateAfterLogin, which reads entryPoint, a config flag and the
 * cached verification status. attach must be called first, because display and router are lateinit
 * and the lifecycle callbacks read display.
 */
package app.auth6

import app.auth8.CachedUserCredentialsProvider
import app.auth8.CachedUserProfileProvider
import app.auth8.CachedUserStatusProvider
import app.auth8.FingerprintLoginChecker
import app.auth8.IsFingerprintAvailableUseCase
import app.auth8.LoginAndCleanUpUseCase
import app.auth8.TermsAndConditionsChecker
import analytics.screens.AnalyticsScreen
import app.error.CardFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.PolicyFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import chat.navigation.ChatNavigator
import annotations.ObservedAnnotation
import deeplink.QuickAction
import validation.EmptyFieldError
import validation.ValidationError

class LoginReAuthPresenter(
    private val loginUseCase: LoginAndCleanUpUseCase,
    private val getCachedUserProfileUseCase: CachedUserProfileProvider,
    private val getCachedUserCredentialsUseCase: CachedUserCredentialsProvider,
    private val getCachedUserStatusUseCase: CachedUserStatusProvider,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val isTermsAndConditionsVersionValidUseCase: TermsAndConditionsChecker,
    private val isUserLoginPreferenceFingerprintUseCase: FingerprintLoginChecker,
    private val isFingerprintAvailableUseCase: IsFingerprintAvailableUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val configuration: AppConfig,
    private val contextExtensionsRouterComponent: ChatNavigator
) : LifecycleListener {

    private lateinit var display: LoginReAuthView
    private lateinit var router: LoginReAuthRouter
    /**
     * Null means a normal launch; only DEEP_LINK_EMAIL_VERIFICATION changes navigation, and it
     * must be set through setEntryPoint before a login result arrives.
     */
    private var entryPoint: QuickAction? = null
    @ObservedAnnotation
    private val disposables = SingleSubscriber<Boolean>({ onLoginPasswordSuccess(it) }, { onLoginError(it) })

    private fun performLogin(username: String, password: String) {
        // The terms check runs only once login completes, and its Boolean becomes the success
        // value; doAfterTerminate hides loading after both success and error.
        val loginSingle = loginUseCase
                .login(username, password)
                .doOnSubscribe { display.showLoginStarted() }
                .andThen(isTermsAndConditionsVersionValidUseCase.checkTermsAndConditionsVersion())
                .doAfterTerminate { display.hideLoading() }
        disposables.subscribe(loginSingle)
    }

    private fun onLoginError(e: Throwable) {
        // Each failure type maps to its own message; session-expired and device-locked publish no
        // analytics event, and anything unmatched falls through to the generic error.
        when (e) {
            is OrderFailure -> {
                publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_UNSUCCESSFUL)
                display.showPasswordUnsuccessful()
            }
            is NoticeFailure -> {
                publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_ERROR.addTimeoutError())
                display.showTimeoutError()
            }
            is XmlFailure -> {
                publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_ERROR.addNoNetworkError())
                display.showNoNetworkError()
            }
            is CardFailure -> {
                display.showSessionExpired()
            }
            is PolicyFailure -> {
                display.showDeviceLocked()
            }
            else -> {
                publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_ERROR.addGenericError())
                display.showGenericError()
            }
        }
    }

    private fun onLoginPasswordSuccess(it: Boolean) {
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_COMPLETED)
        navigateAfterLogin(it)
    }

    private fun navigateAfterLogin(it: Boolean) {
        // Branch order matters: a verification deep link wins even for verified users, then the
        // config flag with an unverified user, and only then the Boolean. For example, with no
        // entry point, the flag on, a verified user and it false, the result is the dashboard.
        when {
            entryPoint == QuickAction.DEEP_LINK_EMAIL_VERIFICATION -> {
                router.openEmailVerification(true)
            }
            //        if email verification enabled and user is hard logged in redirect to email verification
            configuration.loginEmailVerificationFlag
                    && !getCachedUserStatusUseCase.getCachedUserStatus().isVerified() -> {
                router.openEmailVerification(false)
            }
            // True opens home and false opens the dashboard; the value comes from the terms check
            // on password login or from isHardLoggedIn in proceedAfterLogin.
            it -> {
                router.openHome()
            }
            else -> {
                router.openDashboard()
            }
        }
    }

    fun attach(display: LoginReAuthView, router: LoginReAuthRouter) {
        this.display = display
        this.router = router
    }

    fun submitPassword(password: String) =
        if (display.isPasswordFieldValid()) {
            publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_STARTED)
            display.showLoading()
            display.hideSubmitting()
            // also returns the non-null username, so the elvis branch runs only when no username
            // is cached, sending the user to the security screen without any login attempt.
            getCachedUserCredentialsUseCase
                    .getCachedUserCredentials()
                    .username
                    ?.also { performLogin(it, password) }
                    ?: router.navigateToSecurityScreen(contextExtensionsRouterComponent)
        } else {
            // An invalid field skips analytics, loading and the login call entirely.
            display.showEmptyPassword()
        }

    override fun onPause() {
        super.onPause()
        display.hideSensitiveContent()
    }

    override fun onResume() {
        // The username is refreshed on every resume; a null cached email skips the view call.
        getCachedUserProfileUseCase.getCachedUserProfile().email?.also { display.showUsername(it) }
        disposables.subscribeIfNeeded()
        // Marks the login screen as the current analytics context each time the screen resumes.
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_LOGIN)
    }

    override fun onStart() {
        // This uses the same rule as the fingerprint screen: both the preference and device
        // support are required before prompting.
        if (isUserLoginPreferenceFingerprintUseCase.isFingerprintLoginEnabled()
                && isFingerprintAvailableUseCase.isFingerprintAvailable()) {
            display.showFingerprintPrompt()
        }
    }

    fun showValidationErrors(validationErrors: List<ValidationError>) {
        // Only EmptyFieldError is mapped and other errors are dropped; duplicates are kept, so two
        // empty-field errors give two entries. An empty input still calls showFieldErrors with an
        // empty list.
        val errorsToShow = mutableListOf<Int>()
        validationErrors.forEach {
            if (it is EmptyFieldError) {
                errorsToShow.add(StringResources.emptyFieldError)
            }
        }
        display.showFieldErrors(errorsToShow)
    }

    fun proceedAfterLogin(isHardLoggedIn: Boolean) {
        // Lets a caller that has already logged in reuse the same navigation rules, with
        // isHardLoggedIn choosing home over the dashboard.
        navigateAfterLogin(isHardLoggedIn)
    }

    fun continueWithContext() {
        router.openContextExtensions(contextExtensionsRouterComponent)
    }

    fun openForgotPassword() {
        router.openForgotPasswordScreen()
    }

    fun openCachedEmailEdit() {
        // The cached email may be null and is passed on as it is.
        router.openEmailEdit(getCachedUserProfileUseCase.getCachedUserProfile().email)
    }

    fun setEntryPoint(entryPoint: QuickAction?) {
        this.entryPoint = entryPoint
    }

    fun openCachedEmail() {
        router.openEmailEdit(getCachedUserProfileUseCase.getCachedUserProfile().email)
    }

    interface LoginReAuthView {
        fun hideSensitiveContent()
        fun showUsername(email: String)
        fun showFingerprintPrompt()
        fun showPasswordUnsuccessful()
        fun showSessionExpired()
        fun isPasswordFieldValid(): Boolean
        fun showDeviceLocked()
        fun hideSubmitting()
        fun showGenericError()
        fun showNoNetworkError()
        fun hideLoading()
        fun showLoginStarted()
        fun showTimeoutError()
        fun showLoading()
        fun showEmptyPassword()
        fun showFieldErrors(it: MutableList<Int>)
    }

    interface LoginReAuthRouter {
        fun openForgotPasswordScreen()
        fun openEmailVerification(isDeepLink: Boolean)
        fun navigateToSecurityScreen(contextExtensionsRouterComponent: ChatNavigator)
        fun openHome()
        fun openDashboard()
        fun openEmailEdit(emailToUpdate: String?)
        fun openContextExtensions(component: ChatNavigator)
    }
}
