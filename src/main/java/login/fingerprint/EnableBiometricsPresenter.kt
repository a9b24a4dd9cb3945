/*
 * Turns on biometric sign-in: showEnrollPrompt shows the prompt and subscribes to fingerprint
 * events, and a SUCCESS event starts a chain that shows the starting state, waits
 * FINGERPRINT_TIMEOUT ms on the main thread, then registers biometrics and updates the preference.
 * Events go through authenticationDisposables into onFingerprintAuthenticationNext. The enable
 * chain runs in enableDisposables: completion navigates back, and errors map to view messages. The
 * authenticating flag ties the stream to the lifecycle, so a pause cancels a running
 * authentication and a resume restarts it. attach must run before any other public call because
 * display and router are lateinit.
 */
package login.fingerprint

import app.analytics.Analytics2
import app.verification2.BiometricPromptState
import app.error.NoticeFailure
import app.error.XmlFailure
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import app.lifecycle.CompletableSubscriber
import app.lifecycle.ObservableSubscriber
import app.auth7.FingerprintAuthenticationResult
import app.auth8.FingerprintCancelUseCase
import app.auth8.RegisterBiometricsUseCase
import app.auth8.StartFingerprintAuthenticationUseCase
import java.util.concurrent.TimeUnit

class EnableBiometricsPresenter(
    private val startAuthenticationUseCase: StartFingerprintAuthenticationUseCase,
    private val cancelAuthenticationUseCase: FingerprintCancelUseCase,
    private val registerBiometricsUseCase: RegisterBiometricsUseCase,
    private val dynatraceRepository: Analytics2
) {
    private lateinit var router: EnableBiometricsRouter

    private lateinit var display: EnableBiometricsView

    /**
     * Set true after the event stream is subscribed and back to false when it completes or errors;
     * disposing does not run doOnTerminate, so a pause leaves it true and onResumeEnable restarts
     * authentication.
     */
    private var authenticating = false

    interface EnableBiometricsView {
        fun hidePrompt()
        fun showConnectionError()
        fun showPrompt()
        fun hideProgress()
        fun showFailedAttempt()
        fun showEnableSuccess()
        fun showLoading()
        fun showNetworkError()
        fun showSensorError()
        fun showHelp(message: String?)
        fun showEnrollmentChanged()
        fun showStartingPrompt()
    }

    interface EnableBiometricsRouter {
        fun navigateBack()
    }

    /**
     * Disposables used for calling fingerprint enabling api's and handling the enable results
     */
    private val enableDisposables = CompletableSubscriber(
            onComplete = ::onEnableBiometricSuccess,
            onError = ::onEnableBiometricError
    )

    /**
     * Disposables used for listening to fingerprint authentication events
     */
    private val authenticationDisposables = ObservableSubscriber<FingerprintAuthenticationResult>(
            onNext = ::onFingerprintAuthenticationNext
    )

    /**
     * Leaves authenticating untouched; callers that end the flow for good clear it themselves, as
     * resetEnableBiometrics does.
     */
    private fun cancelFingerprintAuthentication() {
        cancelAuthenticationUseCase.cancel()
        authenticationDisposables.dispose()
        authenticationDisposables.clear()
    }

    /**
     * cache() sits after doOnSubscribe, so the two views are shown only on the first subscription,
     * while the delay and registration come after cache and run again on any later subscription.
     * For example, a SUCCESS at time t shows both views at t and subscribes registration at t +
     * 1350 ms.
     */
    private fun enableBiometrics() = Completable.complete()
            .doOnSubscribe {
                display.showStartingPrompt()
                display.showEnableSuccess()
            }
            .cache()
            .delay(FINGERPRINT_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .andThen(buildRegistrationCompletable())

    /**
     * XmlFailure maps to the connection error and NoticeFailure to the network error; any other
     * throwable only hides the prompt.
     */
    private fun onEnableBiometricError(throwable: Throwable) {
        when (throwable) {
            is XmlFailure -> display.showConnectionError()
            is NoticeFailure -> display.showNetworkError()
            else -> display.hidePrompt()
        }
    }

    /**
     * Stream failures are sent to analytics before they reach the subscriber; completion or error
     * clears the flag again.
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

    private fun onEnableBiometricSuccess() = router.navigateBack()

    /**
     * Only SUCCESS starts enabling; ERROR, HELP and FAILED update the view, and any other state is
     * ignored.
     */
    private fun onFingerprintAuthenticationNext(result: FingerprintAuthenticationResult) {
        when (result.authenticationEvent) {
            BiometricPromptState.ERROR -> display.showSensorError()
            BiometricPromptState.HELP -> display.showHelp(result.sensorMessage)
            BiometricPromptState.FAILED -> display.showFailedAttempt()
            BiometricPromptState.SUCCESS -> enableDisposables.subscribe(enableBiometrics())
            else -> Unit
        }
    }

    fun attach(display: EnableBiometricsView, router: EnableBiometricsRouter) {
        this.display = display
        this.router = router
    }

    fun showEnrollPrompt() {
        display.showPrompt()
        startAuthentication()
    }

    /**
     * Clearing the flag after cancelling keeps a later onResumeEnable from restarting the sensor.
     */
    fun resetEnableBiometrics() {
        cancelFingerprintAuthentication()
        display.showLoading()
        authenticating = false
    }

    fun onPauseEnable() {
        if (authenticating) {
            cancelFingerprintAuthentication()
        }
        enableDisposables.dispose()
    }

    fun onResumeEnable() {
        if (authenticating) {
            startAuthentication()
        }
        enableDisposables.subscribeIfNeeded()
    }

    fun onStopEnable() {
        authenticationDisposables.clear()
        enableDisposables.clear()
    }

    /**
     * Loading and enrollment-changed views appear when registration is subscribed; hideProgress
     * runs on completion or error, before enableDisposables receives the result.
     */
    private fun buildRegistrationCompletable(): Completable {

        val registrationCompletable = registerBiometricsUseCase.registerBiometricsAndUpdatePreference()

        return registrationCompletable
                .doOnSubscribe {
                    display.showLoading()
                    display.showEnrollmentChanged()
                }
                .doOnTerminate(display::hideProgress)
    }

    companion object {
        /**
         * Milliseconds between a SUCCESS event and the start of registration.
         */
        private const val FINGERPRINT_TIMEOUT = 1350L
        private const val ANALYTICS_LOG_SERVER_ERROR = "Biometrics: Start Authentication error"
    }
}
