/*
 * Drives PIN re-authentication. submitPin stores the PIN and runs a login with a loading
 * indicator; when the login completes, the terms and conditions version is checked. On success
 * PIN_COMPLETED is published and the router moves on with the PIN and the check's Boolean. Each
 * failure type picks a view message and, apart from ValidationError, an analytics event; lock
 * failures also convert to fingerprint login. attach must run before any other call, since the
 * view and router are lateinit.
 */
package pinlogin

import app.auth8.ConvertToFingerprintLogin
import app.auth8.PinLoginUseCase
import app.auth8.TermsAndConditionsChecker
import app.error.BillingFailure
import app.error.ClaimFailure
import app.error.OrderFailure
import app.error.TimeoutFailure
import app.error.ValidationError
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.core.Single

class PinLoginPresenter(
        private val loginWithPinUseCase: PinLoginUseCase,
        private val cancelPinSettingUseCase: ConvertToFingerprintLogin,
        private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
        private val isTermsAndConditionsVersionValidUseCase: TermsAndConditionsChecker
) : LifecycleListener {

    private lateinit var display: PinLoginView
    private lateinit var router: PinLoginRouter
    /**
     * Connects the login Single to the success and error handlers below. The same instance is used
     * for every submit and by the lifecycle hooks.
     */
    private val loginSubscription = SingleSubscriber(this::onLoginWitPinSuccess, this::onLoginWithPinError)
    /**
     * Holds the last submitted PIN because the success handler receives only the Boolean. It is
     * empty until submitPin runs.
     */
    private var pin = ""

    fun attach(display: PinLoginView, router: PinLoginRouter) {
        this.display = display
        this.router = router
    }

    /**
     * The PIN call yields no value of its own. andThen starts the terms check only after it
     * completes, and the check's Boolean becomes the result. A failed login skips the check and
     * goes to onLoginWithPinError.
     */
    private fun performLogin(pin: String): Single<Boolean> {
        return loginWithPinUseCase.pinLogin(pin)
                .doOnSubscribe { display.showLoading() }
                .andThen(isTermsAndConditionsVersionValidUseCase.checkTermsAndConditionsVersion())
                .doAfterTerminate {
                    display.hideLoading()
                    display.dismissKeyboard()
                }
    }

    /**
     * isFirstLogin carries the Boolean from the terms and conditions check, not a value from the
     * PIN call.
     */
    private fun onLoginWitPinSuccess(isFirstLogin: Boolean) {
        publishEvent(LoginReAuthenticationAnalyticsEvents.PIN_COMPLETED)
        router.navigateNext(pin, isFirstLogin)
    }

    /**
     * The first matching failure type wins, and any type not listed falls through to the generic
     * error. Network and timeout failures tag PIN_ERROR with their cause.
     */
    private fun onLoginWithPinError(error: Throwable) = when (error) {
        is XmlFailure -> {
            publishEvent(LoginReAuthenticationAnalyticsEvents.PIN_ERROR.addNoNetworkError())
            display.showNoNetworkError()
        }
        is TimeoutFailure -> {
            publishEvent(LoginReAuthenticationAnalyticsEvents.PIN_ERROR.addTimeoutError())
            display.showTimeoutError()
        }
        is OrderFailure -> {
            publishEvent(LoginReAuthenticationAnalyticsEvents.PIN_UNSUCCESSFUL)
            display.showUnsuccessful()
        }
        is ClaimFailure -> {
            publishEvent(LoginReAuthenticationAnalyticsEvents.PIN_LOCKED)
            cancelPinSettingUseCase.convertToFingerprintLogin()
            display.showPinLocked()
        }
        is BillingFailure -> {
            publishEvent(LoginReAuthenticationAnalyticsEvents.PIN_LOCKED)
            cancelPinSettingUseCase.convertToFingerprintLogin()
            display.showAccountLocked()
        }
        is ValidationError -> {
            // This is the only handled case that publishes no analytics event.
            display.showNoPinSet()
        }
        else -> {
            publishEvent(LoginReAuthenticationAnalyticsEvents.PIN_ERROR.addGenericError())
            display.showGenericError()
        }
    }

    fun onKeyPressed(newDigit: String) {
        // "-2" is the key that leaves the flow
        if(newDigit == "-2") router.exitFlow() else display.appendDigit(newDigit)
    }

    fun submitPin(pin: String) {
        // Set before subscribing, so the field already holds this PIN when the success handler
        // runs.
        this.pin = pin
        loginSubscription.subscribe(performLogin(pin))
    }

    override fun onPause() {
        display.dismissKeyboard()
        // Dismissing the keyboard and disposing the subscription on pause keeps a pending login
        // from reaching the view while it is paused.
        loginSubscription.dispose()
    }

    fun showMessage(textToShow: String) {
        display.showMessage(textToShow)
    }

    private fun publishEvent(event: AnalyticsEvent) {
        publishAnalyticsUseCase.publish(event)
    }

    fun openForgotPin() {
        router.openPinRecovery()
    }

    fun openHelp() {
        router.openHelp()
    }

    fun openSupport() {
        router.openSupport()
    }

    override fun onResume() {
        loginSubscription.subscribeIfNeeded()
    }

    override fun onStart() {
        // Published on every start, not only the first one.
        publishEvent(LoginReAuthenticationAnalyticsEvents.PIN_STARTED)
    }

    override fun onStop() {
        loginSubscription.clear()
    }

    fun resetInput() {
        display.clearPinInput()
    }

    interface PinLoginView {
        fun showUnsuccessful()
        fun showNoPinSet()
        fun showAccountLocked()
        fun showPinLocked()
        fun showGenericError()
        fun showNoNetworkError()
        fun showMessage(message: String)
        fun hideLoading()
        fun showLoading()
        fun appendDigit(digit: String)
        fun showTimeoutError()
        fun clearPinInput()
        fun dismissKeyboard()
    }

    interface PinLoginRouter {
        fun openPinRecovery()
        fun navigateNext(pin: String, isFirstLogin: Boolean)
        fun openHelp()
        fun exitFlow()
        fun openSupport()
    }
}
