/*
 * AppLogger is the single entry point for log calls. Each level method passes the source, message,
 * call-site map and optional throwable unchanged to LoggerFacade, and enableLogging switches that
 * facade on.
 */
package com.talvario.mobilesdk.core.internal

object AppLogger {
    fun enableLogging() {
        LoggerFacade.setEnabled(true)
    }

    /**
     * Defaults let callers leave out the call-site map and the throwable.
     */
    fun logInfo(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        LoggerFacade.info(logSource, message, callSiteInfo, throwable)
    }

    fun logDebug(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        LoggerFacade.debug(logSource, message, callSiteInfo, throwable)
    }

    /**
     * Verbose messages go through LoggerFacade.debug, so they come out at debug level.
     */
    fun logVerbose(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        LoggerFacade.debug(logSource, message, callSiteInfo, throwable)
    }

    fun logWarning(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        LoggerFacade.warn(logSource, message, callSiteInfo, throwable)
    }

    fun logError(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        LoggerFacade.error(logSource, message, callSiteInfo, throwable)
    }
}
