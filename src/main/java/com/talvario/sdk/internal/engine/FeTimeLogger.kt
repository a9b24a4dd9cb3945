package com.talvario.sdk.internal.engine

/**
 * Logs the filter engine clock, once or periodically.
 */
interface FeTimeLogger {
    fun startLoggingTime()

    fun logCurrentTime()
}
