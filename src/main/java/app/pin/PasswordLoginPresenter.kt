/*
 * Drives a password login screen: the view passes in a password, the presenter logs in with it and
 * the cached username, and the outcome goes to Router or Display. attach must run before anything
 * else, because display and router are lateinit. login builds loginCompletable and
 * subscribeToLogin subscribes to it. onPause drops that subscription and onResume subscribes again
 * to whatever loginCompletable still holds. On success the entered password goes on to the
 * router's next step, and each failure type is mapped to a Display message.
 */
package app.pin

import androidx.compose.runtime.internal.StabilityInferred
import analytics.screens.AnalyticsScreen
import app.auth8.CachedUserCredentialsProvider
import app.auth8.CachedUserProfileProvider
import app.auth8.ConvertToFingerprintLogin
import app.auth8.LoginAndCleanUpUseCase
import app.error.CardFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.PolicyFailure
import app.error.XmlFailure
import app.res.StringResources
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import validation.EmptyFieldError
import validation.ValidationError

@StabilityInferred(parameters = 0)
class PasswordLoginPresenter(
    private val loginUseCase: LoginAndCleanUpUseCase,
    private val cancelPinSettingUseCase: ConvertToFingerprintLogin,
    private val getCachedUserProfileUseCase: CachedUserProfileProvider,
    private val getCachedUserCredentialsUseCase: CachedUserCredentialsProvider,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LifecycleListener {
    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * Holds the built login until it finishes. doOnTerminate and onStop both set it to null, so
     * onResume only resubscribes to a login that was paused without being stopped.
     */
    private var loginCompletable: Completable? = null
    /**
     * Starts as an already disposed Disposable, so onPause can call dispose before any login has
     * been subscribed.
     */
    private var disposable = Disposable.disposed()
    /**
     * Set only when the login is subscribed and read on success; it stays in memory until
     * onPasswordVerified empties it.
     */
    private var enteredPassword: String = ""

    fun attach(
        display: Display,
        router: Router,
    ) {
        this.display = display
        this.router = router
    }

    fun cancelPinSetting() {
        cancelPinSettingUseCase.convertToFingerprintLogin()
    }

    fun onForgotPassword() {
        router.navigateToForgotPassword()
    }

    fun onBack() {
        router.navigateBack()
    }

    fun navigateToHome() {
        // Both this and navigateToHomeAfterSetup route to PIN login with the cached profile's
        // username, which may be null, since navigateToPinLogin takes a String?.
        router.navigateToPinLogin(getCachedUserProfileUseCase.getCachedUserProfile().username)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        subscribeToLogin()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_CHANGE_APP_PIN)
    }

    override fun onStop() {
        loginCompletable = null
    }

    /**
     * Disposing an in-flight login keeps loginCompletable, so onResume subscribes to it again.
     */
    override fun onPause() {
        display.hideProgress()
        display.hideLoading()
        disposable.dispose()
    }

    /**
     * The password has been handed on to the next step, so the presenter stops holding it.
     */
    fun onPasswordVerified() {
        enteredPassword = ""
    }

    fun navigateToHomeAfterSetup() {
        router.navigateToPinLogin(getCachedUserProfileUseCase.getCachedUserProfile().username)
    }

    fun login(password: String) {
        // When the view reports the input invalid, no progress is shown and no login is built.
        if (display.isInputValid()) {
            display.showProgress()
            // A null cached username throws NullPointerException here, after showProgress has
            // already run and before any login is built.
            val credentials = getCachedUserCredentialsUseCase.getCachedUserCredentials().username!!
            loginCompletable =
                loginUseCase
                    .login(credentials, password)
                    .doOnSubscribe {
                        // This runs on every subscription, including a resubscription from
                        // onResume, so the loading state and the stored password are set again
                        // each time.
                        display.showLoading()
                        enteredPassword = password
                    }.doOnTerminate { resetLoadingState() }
            subscribeToLogin()
        } else {
            display.showEmptyPasswordError()
        }
    }

    fun showValidationResult(validationErrors: List<ValidationError>) {
        // Only EmptyFieldError is turned into a message id. Any other ValidationError adds
        // nothing, and an empty input still reaches showValidationErrors as an empty list.
        val validationErrorsToDisplay = mutableListOf<Int>()
        if (validationErrors.isNotEmpty()) {
            for (errorType in validationErrors) {
                when (errorType) {
                    is EmptyFieldError -> validationErrorsToDisplay.add(StringResources.emptyPasswordError)
                }
            }
        }
        display.showValidationErrors(validationErrorsToDisplay)
    }

    private fun subscribeToLogin() {
        loginCompletable?.let { completable ->
            disposable =
                completable.subscribe(
                    {
                        navigateOnLoginSuccess()
                    },
                    { error -> handleError(error) },
                )
        }
    }

    private fun navigateOnLoginSuccess() {
        router.navigateToNextStep(enteredPassword)
    }

    /**
     * Errors that are not an AppFailure get the generic error.
     */
    private fun handleError(error: Throwable) {
        // Cases are matched in order by type. An error that is none of the five listed failures
        // ends in showGenericError, whether it is an AppFailure or not.
        when (error) {
            is OrderFailure -> display.showAuthFailure()
            is NoticeFailure -> display.showTimeoutError()
            is XmlFailure -> display.showNoNetworkError()
            is CardFailure -> display.showAccountLocked()
            is PolicyFailure -> display.showSessionExpired()
            else -> display.showGenericError()
        }
    }

    private fun resetLoadingState() {
        display.hideLoading()
        loginCompletable = null
    }

    interface Router {
        fun navigateToForgotPassword()

        fun navigateToPinLogin(username: String?)

        fun navigateToNextStep(password: String)

        fun navigateBack()
    }

    interface Display {
        fun showLoading()

        fun showProgress()

        fun hideProgress()

        fun hideLoading()

        fun showAuthFailure()

        fun showAccountLocked()

        fun showSessionExpired()

        fun showTimeoutError()

        fun showNoNetworkError()

        fun showGenericError()

        /**
         * Checked by login before anything is shown; false leads to showEmptyPasswordError instead
         * of a login.
         */
        fun isInputValid(): Boolean

        fun showValidationErrors(validationErrors: MutableList<Int>)

        fun showEmptyPasswordError()
    }
}
