package com.talvario.sdk.internal.engine

import android.os.Handler
import android.os.Looper
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.types.FilterEngineException
import java.util.concurrent.TimeUnit

/**
 * Logs the engine clock periodically on the main looper once startLoggingTime is called.
 */
internal class FeTimeLoggerImpl(val filterEngineInterface: FilterEngineInterface) : FeTimeLogger {

    private val handler = Handler(Looper.getMainLooper())

    override fun startLoggingTime() {
        handler.post(logCurrentTimeRunnable)
    }

    override fun logCurrentTime() {
        try {
            // Divides the microsecond clock by 1000, so the logged value is in milliseconds, e.g.
            // 5_000_000 becomes 5000.
            val clockMicros = filterEngineInterface.getClockInMicros() / 1000
            CLog.i(TAG, "current filterengine clock time in epoch milliseconds $clockMicros")
        } catch (e: Exception) {
            CLog.e(TAG, "exception thrown when trying to access filterengine clock: ${e.message}")
            throw FilterEngineException(e)
        }
    }

    private val logCurrentTimeRunnable = object : Runnable {
        override fun run() {
            try {
                logCurrentTime()
            } catch (e: FilterEngineException) {
                // Already logged in logCurrentTime; keep the chain running.
            }
            // Reschedules itself every 10 minutes, also after a failed clock read.
            // Each startLoggingTime call starts another chain.
            handler.postDelayed(this, logIntervalMillis)
        }
    }

    companion object {
        private const val TAG = "FilterEngine"

        /**
         * Log the filterengine time at this interval
         */
        private val logIntervalMillis = TimeUnit.MINUTES.toMillis(10)
    }
}
