/*
 * Runs a two-step PIN entry where the first submission is format-checked and stored, and the
 * second must match it before a change, replace or register request is built. The request
 * Completable is cached in pendingRequest so onResume can subscribe to it again after onPause has
 * disposed the subscription, and onStop drops it. attach must run before any other call because
 * display and router are lateinit. startChangePin must run before a confirmed PIN is sent, since
 * buildPinRequest reads oldPin. On completion the router opens ElvaVo or the next screen; on error
 * the stored entry is reset and the error type picks the message.
 */
package app.pin

import analytics.screens.AnalyticsScreen
import app.auth8.ChangePinUseCase
import app.auth8.IsPinCorrectlyFormattedUseCase
import app.auth8.ElvaVoNavigationChecker
import app.auth8.RegisterPinUseCase
import app.auth8.ReplacePinUseCase
import app.error.BindingFailure
import app.error.NoticeFailure
import app.error.ValidationException
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class PinEntryPresenter(
        private val isPinCorrectlyFormattedUseCase: IsPinCorrectlyFormattedUseCase,
        private val changePinUseCase: ChangePinUseCase,
        private val registerPinUseCase: RegisterPinUseCase,
        private val changeLockedPinUseCase: ReplacePinUseCase,
        private val isNavigatedFromElvaVoUseCase: ElvaVoNavigationChecker,
        private val configuration: AppConfig,
        private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {
    /**
     * A non-empty value makes buildPinRequest send a change request.
     */
    private lateinit var oldPin: String
    /**
     * Used only when oldPin is empty; a non-null value then selects replacePin.
     */
    private var newPin: String? = null
    /**
     * Holds the first entry until the second one is compared with it; blank means no first entry
     * has been stored.
     */
    private var currentPin: String = ""
    private lateinit var display: PinDisplay
    private lateinit var router: PinRouter
    /**
     * Starts disposed so that onPause can call dispose before anything has been subscribed.
     */
    private var disposable: Disposable = Disposable.disposed()
    /**
     * Built once per confirmed PIN and kept across pauses so that onResume can subscribe to it
     * again.
     */
    private var pendingRequest: Completable? = null

    fun attach(display: PinDisplay, router: PinRouter) {
        this.display = display
        this.router = router
    }

    fun startChangePin(oldPin: String, newPin: String?, isPinForgotten: Boolean) {
        this.oldPin = oldPin
        this.newPin = newPin
        display.showChangeState()
        if (isPinForgotten) {
            display.showChangePinPrompt()
        }
    }

    fun appendDigit(newDigit: String) {
        display.showPinEntering()
        display.showDigit(newDigit)
    }

    override fun onResume() {
        subscribeRequest()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PIN)
    }

    fun submitPin(fullPinEntry: String) {
        // Only the first entry is format-checked; a second entry is only compared with the stored
        // one in confirmPin.
        if (isPinEntered() && !isPinCorrectlyFormattedUseCase.isPinCorrectlyFormatted(fullPinEntry)) {
            showPinError()
        } else {
            processPin(fullPinEntry)
        }
    }

    private fun buildPinRequest(pin: String): Completable {
        // Branch order matters: with oldPin "1234" and newPin "5678" a change request is still
        // sent, and replacePin is chosen only when oldPin is "".
        return when {
            oldPin.isNotEmpty() -> {
                changePinUseCase.changePin(oldPin, pin)
            }
            newPin != null -> {
                changeLockedPinUseCase.replacePin(pin, newPin!!)
            }
            else -> {
                registerPinUseCase.registerPin(pin)
            }
        }
    }

    private fun showPinError() {
        display.clearPin()
        clearPinFeedback()
        display.showPinErrorMessage()
    }

    private fun showPinRetry() {
        display.showPinEntering()
        display.showInputLocked()
        display.showEntryComplete()
    }

    private fun clearPinFeedback() {
        display.clearPinDots()
        display.hideError()
    }

    private fun acceptPin(pin: String) {
        // Stores the first entry and clears the input so the next submission is taken as the
        // confirmation.
        showPinRetry()
        currentPin = pin
        display.clearPin()
    }

    private fun dismiss() {
        router.closeScreen()
    }

    private fun onRequestFinished() {
        display.clearPin()
        display.dismissDialog()
        pendingRequest = null
    }

    private fun confirmPin(pin: String) {
        if (currentPin == pin) {
            // A repeated matching submit reuses the cached request instead of building a second
            // one.
            if (pendingRequest == null) {
                pendingRequest =
                    buildPinRequest(pin).doOnSubscribe(Consumer {
                        display.showSuccess()
                    }).doFinally { onRequestFinished() }
            }
            subscribeRequest()
        } else {
            // Resets currentPin on mismatch, so the next submission starts over as a first entry.
            clearPinFeedback()
            display.showPinMismatch()
            display.clearPin()
            currentPin = ""
        }
    }

    private fun handleError(error: Throwable) {
        display.clearPin()
        // Clearing the stored entry makes the user enter the PIN twice again after any failure.
        currentPin = ""
        clearPinFeedback()
        when (error) {
            is ValidationException -> {
                display.showInvalidFormat()
            }
            is BindingFailure -> {
                display.showNetworkError()
            }
            is NoticeFailure -> {
                display.showLockedError()
            }
            else -> {
                display.showUnknownError()
            }
        }
    }

    private fun navigateAfterPin() {
        // The destination is chosen when the request completes, not when it is built.
        if (isNavigatedFromElvaVoUseCase.isNavigatedFromElvaVo()) {
            router.openElvaVo()
        } else {
            router.openNextScreen()
        }
    }

    private fun processPin(pin: String) {
        if (isPinEntered()) {
            acceptPin(pin)
        } else {
            confirmPin(pin)
        }
    }

    // Subscribes to the pending request again, e.g. when the screen is resumed
    private fun subscribeRequest() {
        // Does nothing when no request is pending, as on a resume before the PIN has been
        // confirmed.
        pendingRequest?.let {
            disposable = it.subscribe (
                    { navigateAfterPin() },
                    {handleError(it)}
            )
        }
    }

    override fun onPause() {
        // Disposing triggers doFinally, which sets pendingRequest to null; restoring the saved
        // value keeps the request for the next onResume.
        val request = pendingRequest
        disposable.dispose()
        pendingRequest = request
    }

    override fun onStop() {
        // Once stopped, a later onResume finds no request to subscribe to.
        pendingRequest = null
    }

    // Blank until the first entry has been stored for confirmation
    private fun isPinEntered(): Boolean {
        // True while no first entry is stored, so processPin stores the entry and submitPin
        // format-checks it.
        return currentPin.isBlank()
    }

    fun showForgotPin() {
        display.showForgotPinHelp()
    }

    fun onClose() {
        dismiss()
    }

    interface PinDisplay {
        fun showChangeState()
        fun showChangePinPrompt()
        fun showPinEntering()
        fun showInputLocked()
        fun showDigit(text: String)
        fun showEntryComplete()
        fun clearPinDots()
        fun showSuccess()
        fun hideError()
        fun clearPin()
        fun dismissDialog()
        fun showLockedError()
        fun showPinMismatch()
        fun showInvalidFormat()
        fun showPinErrorMessage()
        fun showForgotPinHelp()
        fun showNetworkError()
        fun showUnknownError()
    }

    interface PinRouter {
        fun openNextScreen()
        fun closeScreen()
        fun openElvaVo()
    }

    private companion object
}
