/*
 * Runs fingerprint re-authentication at login: showFingerprintPrompt shows the prompt and sets the
 * authenticating flag, and onResume then starts the fingerprint event stream. Events go through
 * authenticationDisposables to onFingerprintAuthenticationNext, which logs each one, updates the
 * view and publishes analytics. SUCCESS starts a chain in loginDisposables that shows the starting
 * prompt, waits FINGERPRINT_TIMEOUT ms, performs the biometric login and terms check, and routes
 * on the Boolean result. Login errors are published, reset authentication and map to a view
 * message. Lifecycle callbacks pause and resume both subscriptions, and attach must run first
 * because display and router are lateinit.
 */
package login.fingerprint

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.verification2.BiometricPromptState
import app.error.CardFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.PolicyFailure
import app.error.XmlFailure
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import app.lifecycle.ObservableSubscriber
import app.lifecycle.SingleSubscriber
import app.auth7.FingerprintAuthenticationResult
import app.auth8.BiometricLoginUseCase
import app.auth8.CachedUserProfileProvider
import app.auth8.ConvertToPinLogin
import app.auth8.FingerprintCancelUseCase
import app.auth8.StartFingerprintAuthenticationUseCase
import app.auth8.TermsAndConditionsChecker
import java.util.concurrent.TimeUnit

class FingerprintLoginPresenter(
    private val startAuthenticationUseCase: StartFingerprintAuthenticationUseCase,
    private val cancelAuthenticationUseCase: FingerprintCancelUseCase,
    private val termsValidityUseCase: TermsAndConditionsChecker,
    private val cancelSettingUseCase: ConvertToPinLogin,
    private val loginUseCase: BiometricLoginUseCase,
    private val cachedUserProfileUseCase: CachedUserProfileProvider,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val dynatraceRepository: Analytics2
) : LifecycleListener {

    private lateinit var router: FingerprintLoginRouter

    private lateinit var display: FingerprintLoginView

    /**
     * True while an event stream should be running; doOnTerminate clears it on completion or
     * error, but disposing on pause does not, which is how onResume knows to restart.
     */
    private var authenticating = false

    interface FingerprintLoginView {
        fun showSessionExpired()
        fun showServiceUnavailable()
        fun hidePrompt()
        fun showConnectionError()
        fun showPrompt()
        fun hideLoading()
        fun showFailedAttempt()
        fun dismissLoading()
        fun showLoading()
        fun showNetworkError()
        fun showSensorError()
        fun showHelp(message: String?)
        fun showServerError()
        fun showEnrollmentChanged()
        fun showStartingPrompt()
        fun showLoginCompleted()
    }

    interface FingerprintLoginRouter {
        fun navigateNext()
        fun navigateToProfile(principalName: String?)
        fun navigateAfterLoginResult(loginResult: Boolean)
    }

    /**
     * Disposables used for listening to fingerprint authentication events
     */
    private val authenticationDisposables = ObservableSubscriber<FingerprintAuthenticationResult>(
            onNext = { onFingerprintAuthenticationNext(it) }
    )

    /**
     * Disposables used for calling fingerprint api's and handling post login results
     */
    private val loginDisposables = SingleSubscriber<Boolean>(
            onSuccess = ::onFingerprintLoginSuccess,
            onError = ::onFingerprintLoginError
    )

    /**
     * Leaves authenticating untouched; resetFingerprintAuthentication clears it when the flow ends
     * for good.
     */
    private fun cancelFingerprintAuthentication() {
        cancelAuthenticationUseCase.cancel()
        authenticationDisposables.dispose()
        authenticationDisposables.clear()
    }

    /**
     * The terms check is subscribed only after biometricLogin completes, and its Boolean becomes
     * the login result; hideLoading runs after success or error has been delivered to
     * loginDisposables.
     */
    private fun performLogin() = loginUseCase.biometricLogin()
            .andThen(termsValidityUseCase.checkTermsAndConditionsVersion())
            .doAfterTerminate { display.hideLoading() }

    /**
     * The Unit value is held back FINGERPRINT_TIMEOUT ms on the main thread; because
     * doAfterTerminate runs after the value is passed on, flatMap has already subscribed
     * performLogin by the time showLoading and showLoginCompleted are called.
     */
    private fun prepareFingerprintPrompt() = Single.just(Unit)
            .doOnSubscribe {
                display.showStartingPrompt()
                display.dismissLoading()
            }
            .delay(FINGERPRINT_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doAfterTerminate {
                display.showLoading()
                display.showLoginCompleted()
            }

    /**
     * Stream failures go to analytics before reaching the subscriber.
     */
    private fun startAuthentication() {
        val disposable = startAuthenticationUseCase.startAuthentication()
                .doOnError { throwable ->
                    dynatraceRepository.logException(ANALYTICS_LOG_SERVER_ERROR, throwable = throwable)
                }
                .doOnTerminate { authenticating = false }
        authenticationDisposables.subscribe(disposable)
        authenticating = true
    }

    /**
     * Every event name is logged, SUCCESS and enrollment change included; ERROR, HELP and FAILED
     * all publish the same sensor-failure analytics event.
     */
    private fun onFingerprintAuthenticationNext(result: FingerprintAuthenticationResult) {

        dynatraceRepository.logEvent("$AUTHENTICATION_REASON ${result.authenticationEvent.name}")

        when (result.authenticationEvent) {
            BiometricPromptState.ERROR -> {
                display.showSensorError()
                publishAnalyticsUseCase
                        .publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_UNSUCCESSFUL_SENSOR)
            }
            BiometricPromptState.HELP -> {
                display.showHelp(result.sensorMessage)
                publishAnalyticsUseCase
                        .publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_UNSUCCESSFUL_SENSOR)
            }
            BiometricPromptState.FAILED -> {
                display.showFailedAttempt()
                publishAnalyticsUseCase
                        .publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_UNSUCCESSFUL_SENSOR)
            }
            BiometricPromptState.SUCCESS -> startFingerprintLogin()
            // A newly enrolled fingerprint switches the setting to PIN login, stops authentication
            // and clears the flag before the user is told.
            BiometricPromptState.NEW_FINGERPRINT_ENROLLED -> {
                cancelSettingUseCase.convertToPinLogin()
                resetFingerprintAuthentication()
                display.showEnrollmentChanged()
            }
        }
    }

    /**
     * Analytics and the reset run for every error before the message is chosen; for example a
     * CardFailure stops authentication, shows loading, then shows session expired, while an
     * unlisted throwable only hides the prompt.
     */
    private fun onFingerprintLoginError(throwable: Throwable) {
        publishAnalyticsUseCase
                .publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_UNSUCCESSFUL_SERVER)
        resetFingerprintAuthentication()

        when (throwable) {
            is OrderFailure -> display.showServerError()
            is NoticeFailure -> display.showNetworkError()
            is XmlFailure -> display.showConnectionError()
            is CardFailure -> display.showSessionExpired()
            is PolicyFailure -> display.showServiceUnavailable()
            else -> display.hidePrompt()
        }
    }

    /**
     * Also used on enrollment change and login error; clearing the flag keeps onResume from
     * restarting the sensor.
     */
    fun resetFingerprintAuthentication() {
        cancelFingerprintAuthentication()
        display.showLoading()
        authenticating = false
    }

    fun startFingerprintLogin() {
        // The prompt runs first and the login starts after its delay. The chain passes on the
        // login result. An error from either one reaches onFingerprintLoginError.
        val loginResult = prepareFingerprintPrompt().flatMap { performLogin() }
        loginDisposables.subscribe(loginResult)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Authentication restarts only if onPause cut it off, since a normal completion or error has
     * already cleared the flag; both subscribers are then asked to resubscribe if needed.
     */
    override fun onResume() {
        if (authenticating) {
            startAuthentication()
        }

        loginDisposables.subscribeIfNeeded()
        authenticationDisposables.subscribeIfNeeded()
    }

    /**
     * The sensor is cancelled only while authenticating, then both subscriptions are disposed; the
     * flag survives for onResume.
     */
    override fun onPause() {
        if (authenticating) {
            cancelFingerprintAuthentication()
        }
        loginDisposables.dispose()
        authenticationDisposables.dispose()
    }

    override fun onStop() {
        loginDisposables.clear()
        authenticationDisposables.clear()
    }

    fun attach(display: FingerprintLoginView, router: FingerprintLoginRouter) {
        this.router = router
        this.display = display
    }

    /**
     * Does not start the event stream itself: setting the flag makes the next onResume call
     * startAuthentication.
     */
    fun showFingerprintPrompt() {
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_STARTED)
        display.showPrompt()
        authenticating = true
    }

    /**
     * Receives the terms check Boolean from performLogin and hands it to the router unchanged.
     */
    private fun onFingerprintLoginSuccess(loginResult: Boolean) {
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_COMPLETED)
        router.navigateAfterLoginResult(loginResult)
    }

    companion object {
        /**
         * Milliseconds between a SUCCESS event and the start of the login call.
         */
        private const val FINGERPRINT_TIMEOUT = 1350L
        private const val AUTHENTICATION_REASON = "Biometrics: event"
        private const val ANALYTICS_LOG_SERVER_ERROR = "Biometrics: Start Authentication error"
    }

    fun navigateWithProfile() {
        // The username is read from the cached profile at call time, not stored in the presenter.
        router.navigateToProfile(cachedUserProfileUseCase.getCachedUserProfile().username)
    }

    fun routeToNextScreen() {
        router.navigateNext()
    }
}
