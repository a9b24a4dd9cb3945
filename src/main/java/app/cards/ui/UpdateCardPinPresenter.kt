/*
 * Runs a two-step card PIN change. The first PIN entered is kept in firstPin, the second is
 * compared with it, and a match sends the PIN as bytes to the update use case. firstPin is reset
 * after every confirmation attempt, whether the PINs match or not, so a mismatch restarts from the
 * first entry. The update result reaches the success or error handler through updateSubscription,
 * which is disposed on pause, resubscribed if needed on resume and cleared on stop. bind must run
 * first, since display and router are lateinit.
 */
package app.cards.ui

import analytics.screens.AnalyticsScreen
import app.card2.CardInformationCacheClearer
import app.card2.CardPinUpdateUseCase
import app.lifecycle.CompletableSubscriber
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger

class UpdateCardPinPresenter(
    private val updateCardPinUseCase: CardPinUpdateUseCase,
    private val clearCardKeysUseCase: CardInformationCacheClearer,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LifecycleListener {
    private lateinit var display: Display
    private lateinit var router: Router

    /**
     * An empty value means no first PIN is stored yet, and onPinEntered uses that to decide which
     * step an entry belongs to.
     */
    private var firstPin: String = EMPTY

    private val updateSubscription = CompletableSubscriber(
        onComplete = ::handleUpdateCardPinSuccess,
        onError = ::handleUpdateCardPinError,
    )

    fun bind(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun onDigitEntered(newDigit: String) {
        display.clearPinDots()
        display.showDigit(newDigit)
    }

    fun navigateBack() = router.navigateBack()

    fun navigateBackFromError() = router.navigateBack()

    fun navigateBackFromCancel() = router.navigateBack()

    override fun onPause() {
        updateSubscription.dispose()
    }

    override fun onResume() {
        updateSubscription.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_CARD_SETUP_PIN)
    }

    /**
     * Example: entering "1234" and then "1234" stores the first PIN, then confirms it and starts
     * the update; "1234" then "4321" shows the mismatch, and the next entry counts as a new first
     * PIN.
     */
    fun onPinEntered(enteredPin: String) {
        display.hideError()
        when {
            firstPin.isEmpty() -> storeFirstPin(enteredPin)
            else -> confirmPin(enteredPin)
        }
    }

    private fun confirmPin(pin: String) {
        when {
            firstPin == pin ->
                updatePin(pin.toByteArray())
            else -> showPinMismatch()
        }
        // Runs after both branches, so a failed match does not keep the old first PIN.
        firstPin = EMPTY
    }

    override fun onStart() {
        display.showPinEntry()
    }

    override fun onStop() {
        updateSubscription.clear()
    }

    private fun storeFirstPin(pin: String) {
        firstPin = pin
        display.showConfirmPinPrompt()
        display.showConfirmPrompt()
    }

    private fun showPinMismatch() {
        display.clearEntries()
        display.showPinMismatchError()
        display.showPinsDoNotMatch()
    }

    /**
     * The card key cache is cleared after the update terminates, on success and on error, and
     * before the loading indicator is hidden.
     */
    private fun updatePin(pin: ByteArray) {
        updateSubscription.subscribe(
            updateCardPinUseCase.updatePin(pin)
                .doOnSubscribe { display.showLoading() }
                .doAfterTerminate {
                    clearCardKeysUseCase.clear()
                    display.hideLoading()
                },
        )
    }

    private fun handleUpdateCardPinError(exception: Throwable) {
        display.showUpdateError()
    }

    private fun handleUpdateCardPinSuccess() = display.showPinUpdated()

    interface Display {

        fun showPinEntry()

        fun showConfirmPinPrompt()

        fun showConfirmPrompt()

        fun showPinMismatchError()

        fun showUpdateError()

        fun showPinUpdated()

        fun clearEntries()

        fun clearPinDots()

        fun showPinsDoNotMatch()

        fun showLoading()

        fun hideLoading()

        fun hideError()

        fun showDigit(newDigit: String)
    }

    interface Router {

        fun navigateBack()
    }

    private companion object {
        const val EMPTY = ""
    }
}
