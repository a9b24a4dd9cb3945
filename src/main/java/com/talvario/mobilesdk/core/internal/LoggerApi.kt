/*
 * Declares the core's logging contract: five level methods that share one signature (source,
 * message, call-site details as string pairs, optional throwable), plus adding sinks and switching
 * logging on or off.
 */
package com.talvario.mobilesdk.core.internal

/**
 * The core's logger: entries of each level go to the added sinks.
 */
interface LoggerApi {
    fun debug(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun info(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun warn(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun error(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun addLogSink(logger: LogSink)

    fun setEnabled(enabled: Boolean)

    fun isEnabled(): Boolean
}
