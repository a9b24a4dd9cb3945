/*
 * Forwards each sensor engine log call to AppLogger, passing source, message, call-site map and
 * throwable unchanged and translating only the level, which does not always keep the same name.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.internal.AppLogger
import app.core.SensorLogger

/**
 * Every 1CMT Sensor Engine logging message is just mapped to [AppLogger]
 */
internal class SensorEngineOneCmtCoreLogger : SensorLogger {

    override fun logInfo(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        t: Throwable?,
    ) {
        AppLogger.logInfo(logSource, message, callSiteInfo, t)
    }

    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        t: Throwable?,
    ) {
        // Warnings are recorded at AppLogger's error level.
        AppLogger.logError(logSource, message, callSiteInfo, t)
    }

    override fun logDebug(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        t: Throwable?,
    ) {
        // Debug messages are recorded at AppLogger's verbose level.
        AppLogger.logVerbose(logSource, message, callSiteInfo, t)
    }

    override fun logError(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        t: Throwable?,
    ) {
        AppLogger.logError(logSource, message, callSiteInfo, t)
    }

    override fun logVerbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        t: Throwable?,
    ) {
        // Verbose messages are recorded at AppLogger's warning level.
        AppLogger.logWarning(logSource, message, callSiteInfo, t)
    }

}
