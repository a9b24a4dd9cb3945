/*
 * Runs PIN entry for re-authentication: the view passes in digits and then a finished PIN, and the
 * presenter logs in with it. It may then check the terms and conditions version, and it either
 * routes onward or shows an error for the failure type. bind must run first. setActivityName
 * decides whether the terms check runs and whether any analytics event is published. submitPin
 * stores the resulting Single in pinResultStream and subscribeToPinResult subscribes to it;
 * onPause and onResume drop and renew that subscription without losing the pending stream.
 */
package app.pin

import androidx.compose.runtime.internal.StabilityInferred
import analytics.screens.AnalyticsScreen
import app.auth8.ConvertToFingerprintLogin
import app.auth8.PinLoginUseCase
import auth.SetLoginAsPinUseCase
import app.auth8.TermsAndConditionsChecker
import app.error.AppFailure
import app.error.BillingFailure
import app.error.ClaimFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.PolicyFailure
import app.error.XmlFailure
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents.Companion.PIN_COMPLETED
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents.Companion.PIN_ERROR
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents.Companion.PIN_LOCKED
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents.Companion.PIN_STARTED
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents.Companion.PIN_UNSUCCESSFUL
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

@StabilityInferred(parameters = 0)
class PinReauthPresenter(
    private val loginWithPinUseCase: PinLoginUseCase,
    private val setLoginAsPinUseCase: SetLoginAsPinUseCase,
    private val cancelPinSettingUseCase: ConvertToFingerprintLogin,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val isTermsAndConditionsVersionValidUseCase: TermsAndConditionsChecker,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LifecycleListener {
    private lateinit var router: Router
    private lateinit var display: Display
    /**
     * Non-null only while a submitted login is in flight. doFinally clears it on success or on
     * error; onPause keeps it, so that onResume can subscribe again.
     */
    private var pinResultStream: Single<Boolean>? = null
    /**
     * Kept from the last submitPin so that the success handler, which may run after a resume, can
     * pass it to navigateWithPin.
     */
    private var pin = ""
    private var disposable = Disposable.disposed()

    /**
     * True only when setActivityName received REAUTH_WITH_PIN_ACTIVITY_NAME. It stays false when
     * any other name is given or when setActivityName is never called.
     */
    private var isReauthActivity: Boolean = false
    /**
     * Read when the login succeeds: when true, the login is also set as PIN through
     * setLoginAsPinUseCase.
     */
    private var termsAccepted: Boolean = false

    fun bind(
        display: Display,
        router: Router,
    ) {
        this.display = display
        this.router = router
    }

    override fun onStart() {
        // Publishes only if setActivityName has already marked this as the reauth activity, so for
        // PIN_STARTED to be recorded that call must come before onStart.
        trackEvent(PIN_STARTED)
    }

    override fun onResume() {
        subscribeToPinResult()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_CHANGE_APP_PIN)
    }

    override fun onStop() {
        // With the stream dropped, a later onResume has nothing to resubscribe to, so a login that
        // was paused and then stopped is not picked up again.
        pinResultStream = null
    }

    override fun onPause() {
        display.dismissPinPad()
        // doFinally also runs on dispose, and resetLoadingState then sets pinResultStream to null.
        // The stream is saved before dispose and put back afterwards so that onResume can
        // subscribe again. The dispose also hides loading and dismisses the pin pad once more.
        val stream = pinResultStream
        disposable.dispose()
        pinResultStream = stream
    }

    fun setActivityName(activityName: String) {
        isReauthActivity = activityName == REAUTH_WITH_PIN_ACTIVITY_NAME
    }

    fun setTermsAccepted(
        termsAccepted: Boolean,
        isTermsAcceptedFromRoot: Boolean,
    ) {
        this.termsAccepted = termsAccepted
        // termsAccepted is stored in every case; the prompt is shown only when the acceptance came
        // from the root.
        if (isTermsAcceptedFromRoot) {
            display.showTermsPrompt()
        }
    }

    fun showPinHint() {
        display.showKeypad()
    }

    fun navigateToHelp() {
        router.navigateToHelp()
    }

    fun navigateToForgotPin() {
        router.navigateToForgotPin()
    }

    fun navigateToChangePin() {
        router.navigateToChangePin()
    }

    fun onCancel() {
        router.navigateBack()
    }

    fun onDigitEntered(newDigit: String) {
        // A key equal to DELETE_KEY_ID navigates to the previous screen instead of appending;
        // every other value is appended as given.
        if (newDigit == DELETE_KEY_ID) {
            router.navigateToPreviousScreen()
        } else {
            display.appendDigit(newDigit)
        }
    }

    fun submitPin(pin: String) {
        this.pin = pin
        // The andThen argument is chosen and built here, while the chain is assembled, so it uses
        // isReauthActivity as it stands at submit time. It is subscribed only after pinLogin
        // completes. Outside the reauth activity it is Single.just(false), so every success there
        // goes to navigateWithPin.
        pinResultStream =
            loginWithPinUseCase
                .pinLogin(pin)
                .doOnSubscribe { display.showLoading() }
                .andThen(
                    if (isReauthActivity) {
                        isTermsAndConditionsVersionValidUseCase.checkTermsAndConditionsVersion()
                    } else {
                        Single.just(false)
                    },
                ).doFinally { resetLoadingState() }
        subscribeToPinResult()
    }

    private fun subscribeToPinResult() {
        pinResultStream?.let { pinStream ->
            disposable =
                pinStream.subscribe(
                    {
                        // setLoginAsPin runs before any navigation, and only when termsAccepted is
                        // true.
                        if (termsAccepted) {
                            setLoginAsPinUseCase.setLoginAsPin()
                        }
                        trackEvent(PIN_COMPLETED)
                        // For example, in the reauth activity a terms check that emits true sends
                        // the user home. A check that emits false, or any success outside the
                        // reauth activity, passes the stored pin on through navigateWithPin.
                        if (isReauthActivity && it) {
                            router.navigateToHome()
                        } else {
                            router.navigateWithPin(pin)
                        }
                    },
                    { error ->
                        if (error is AppFailure) {
                            handleError(error)
                        } else {
                            trackEvent(PIN_ERROR.addGenericError())
                            display.showGenericError()
                        }
                    },
                )
        }
    }

    /**
     * Errors that are not an AppFailure are shown as a generic error by the subscriber and do
     * not reach this method.
     */
    private fun handleError(error: AppFailure) {
        // ClaimFailure and BillingFailure both record PIN_LOCKED and switch the login to
        // fingerprint before each shows its own message. PolicyFailure is the only listed case
        // that records no event. Any other AppFailure is tracked and shown as a generic error.
        when (error) {
            is XmlFailure -> {
                trackEvent(PIN_ERROR.addNoNetworkError())
                display.showNoNetworkError()
            }
            is NoticeFailure -> {
                trackEvent(PIN_ERROR.addTimeoutError())
                display.showTimeoutError()
            }
            is OrderFailure -> {
                trackEvent(PIN_UNSUCCESSFUL)
                display.showPinUnsuccessful()
            }
            is ClaimFailure -> {
                trackEvent(PIN_LOCKED)
                cancelPinSettingUseCase.convertToFingerprintLogin()
                display.showPinLocked()
            }
            is BillingFailure -> {
                trackEvent(PIN_LOCKED)
                cancelPinSettingUseCase.convertToFingerprintLogin()
                display.showAccountLocked()
            }
            is PolicyFailure -> display.showSessionExpired()
            else -> {
                trackEvent(PIN_ERROR.addGenericError())
                display.showGenericError()
            }
        }
    }

    /**
     * Called from doFinally on success, on error or on dispose, so in every outcome the pad is
     * dismissed and the stream cleared, unless onPause puts the stream back.
     */
    private fun resetLoadingState() {
        display.hideLoading()
        display.dismissPinPad()
        pinResultStream = null
    }

    /**
     * Every analytics call goes through here, so outside the reauth activity no event is
     * published, lock and error events included.
     */
    private fun trackEvent(event: AnalyticsEvent) {
        if (isReauthActivity) {
            publishAnalyticsUseCase.publish(event)
        }
    }

    interface Router {
        fun navigateBack()

        fun navigateToChangePin()

        fun navigateToHelp()

        fun navigateToForgotPin()

        fun navigateToHome()

        fun navigateToPreviousScreen()

        fun navigateWithPin(pin: String)
    }

    interface Display {
        fun showLoading()

        fun hideLoading()

        fun showKeypad()

        fun appendDigit(digit: String)

        fun showTimeoutError()

        fun showNoNetworkError()

        fun showPinUnsuccessful()

        fun showAccountLocked()

        fun showSessionExpired()

        fun showPinLocked()

        fun showGenericError()

        fun dismissPinPad()

        fun showTermsPrompt()
    }

    companion object {
        /**
         * setActivityName compares the name passed in by the view against this value.
         */
        private const val REAUTH_WITH_PIN_ACTIVITY_NAME = "REAUTH_WITH_PIN_ACTIVITY"
        private const val DELETE_KEY_ID = "-2"
    }
}
