/*
 * Builds Android CountDownTimers, keeping the most recent one so cancel can reach it and tracking
 * through a flag whether a tick has run since the last finish; the caller starts the returned
 * timer itself.
 */
package au.com.mivozo.marketplace.common.application

import android.os.CountDownTimer
import android.text.format.DateUtils

class CountdownController {

    private var timer: CountDownTimer? = null
    /**
     * Set true on each tick and false only in onFinish; cancel leaves it unchanged.
     */
    private var ticking = false

    // Creates and keeps the timer without starting it.
    fun start(
        millisInFuture: Long = DateUtils.SECOND_IN_MILLIS,
        countDownInterval: Long = DateUtils.SECOND_IN_MILLIS,
        onTickCallback: (Long) -> Unit = {},
        onFinishCallback: () -> Unit,
    ): CountDownTimer {
        val timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onFinish() {
                ticking = false
                onFinishCallback()
            }

            override fun onTick(millisUntilFinished: Long) {
                ticking = true
                onTickCallback(millisUntilFinished)
            }
        }
        // Any earlier timer is replaced here without being cancelled, so cancel reaches only the
        // latest one.
        this.timer = timer
        return timer
    }

    fun isTicking(): Boolean {
        return ticking
    }

    fun cancel() = timer?.cancel()

    private companion object
}
