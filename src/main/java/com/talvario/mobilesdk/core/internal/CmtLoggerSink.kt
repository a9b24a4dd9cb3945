/*
 * Adapts LogData to CmtLogger, asking the logger first whether the priority and tag are loggable
 * so nothing is formatted for dropped entries.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.logging.CmtLogger

/**
 * Forwards the [LogData] to the [CmtLogger] using the [CmtLogger.log] function.
 */
internal class CmtLoggerSink(private val logger: CmtLogger) : LogSink {
    override fun log(logData: LogData) {
        if (!logger.isLoggable(logData.priorityValue, logData.logSourceValue)) return
        logger.log(
            level = logData.priorityValue,
            tag = logData.logSourceValue,
            message = formatMessage(logData),
            throwable = logData.throwableValue,
        )
    }

    private fun formatMessage(logData: LogData): String {
        with(logData) {
            // Call-site info is appended via Map's toString, so message "Done" with {step=2}
            // becomes "Done {step=2}".
            return if (callSiteInfoMap.isEmpty()) messageValue else "$messageValue $callSiteInfoMap"
        }
    }
}
