package com.talvario.mobilesdk.core.internal

/**
 * Receives every log entry the core dispatches.
 */
interface LogSink {
    fun log(logData: LogData)
}
