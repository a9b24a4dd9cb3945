/*
 * Runs a 20-second countdown on a display. start stores a finish and a cancel callback, shows the
 * full count, and starts the controller; tick and finish handlers then push whole remaining
 * seconds, and finally a done state, to the display. The primary click runs the finish callback
 * and the secondary click runs the cancel callback; each then cancels the controller, clears both
 * callbacks and dismisses the display. setDisplay must be called before start.
 */
package countdown

import au.com.mivozo.marketplace.common.application.CountdownController
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import strings.StringRes

class CountdownPresenter(private val countDownTimerComponent: CountdownController,
                         private val stringResource: ResourceHelper) : LifecycleListener {

    private var onFinished:(() -> Unit)? = null
    private var onCancel:(() -> Unit)? = null
    /**
     * Because this is lateinit, any display call made before setDisplay throws.
     */
    private lateinit var display: CountdownDisplay

    fun setDisplay(display: CountdownDisplay){
        this.display = display
    }

    /**
     * The callback is invoked before dismissTimer, because clearCallbacks nulls it.
     */
    fun onPrimaryClick(){
        onFinished?.invoke()
        dismissTimer()
    }

    /**
     * Unlike the click handlers, this cancels and clears without calling display.dismiss.
     */
    fun onDismissedWithoutAction() {
        onCancel?.invoke()
        clearCallbacks()
    }

    fun start(onTimerFinished:() -> Unit,
                   onTimerCancelled:() -> Unit) {
        this.onFinished = onTimerFinished
        this.onCancel = onTimerCancelled

        showInitialTimer()

        // The tick interval is left at the controller's default
        countDownTimerComponent.start(
            millisInFuture = TIMER_TOTAL,
            onTickCallback = ::onTimerTick,
            onFinishCallback = ::onTimerFinished
        ).start()
    }

    private fun showInitialTimer() {
        display.resetTimer()
        display.showTimerView()
        display.setRemainingSeconds(TIMER_TOTAL.toSeconds())
    }

    fun onSecondaryClick(){
        onCancel?.invoke()
        dismissTimer()
    }

    /**
     * Reaching zero only changes the display; onFinished still waits for the primary click.
     */
    private fun onTimerFinished() {
        showFinished()
    }

    private fun onTimerTick(timerMillis: Long) {
        showTimerValue(timerMillis)
    }

    /**
     * Integer division truncates, so 19999 ms is shown as 19 seconds.
     */
    private fun Long.toSeconds() = this / 1000L

    private fun showTimerValue(timerMillis: Long) {
        display.setRemainingSeconds(timerMillis.toSeconds())
    }

    private fun showFinished() {
        display.hideTimer()
        display.showDoneState()
    }

    private fun clearCallbacks(){
        countDownTimerComponent.cancel()
        onFinished = null
        onCancel = null
    }

    private fun dismissTimer() {
        clearCallbacks()
        display.dismiss()
    }

    /**
     * In the done state the result is empty, whatever timerText holds.
     */
    fun formatTimerText(timerText: String, done: Boolean): String =
        if (done) "" else stringResource.getFormattedString(StringRes.timerFormat, timerText)

    interface CountdownDisplay {
        fun setRemainingSeconds(seconds: Long)
        fun resetTimer()
        fun showDoneState()
        fun hideTimer()
        fun showTimerView()
        fun dismiss()
    }

    private companion object {
        /**
         * 20000 ms, which the display first shows as 20 seconds.
         */
        const val TIMER_TOTAL = 20000L
    }

}
